/*
 * Holds the storage paths that are writable without root, sorted in place in descending string
 * order, so "/storage/sdcard1" comes before "/storage/emulated/0".
 */
package unnamed;

import com.qihoo.cleandroid.sdk.utils.StorageDeviceUtils;

import java.util.Collections;
import java.util.List;

public class WritableStorageList {
    public WritableStorageList() {
        List<String> paths = StorageDeviceUtils.getCanWriteStorageWithoutRoot(SystemUtils.app);
        this.writableStoragePaths = paths;
        Collections.sort(paths, Collections.reverseOrder());
    }

    public List<String> writableStoragePaths;
}
