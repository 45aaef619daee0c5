package clear.sdk;

import android.content.Context;

import java.util.List;

import unnamed.WritableStorageList;

/**
 * The storage roots whose Android/data folders hold apps' data: the writable shared storages.
 */
public class AppDirFinder {
    public final Context context;

    public AppDirFinder(Context context) {
        this.context = context;
    }

    public List<String> findAppDirs() {
        return new WritableStorageList().writableStoragePaths;
    }
}
