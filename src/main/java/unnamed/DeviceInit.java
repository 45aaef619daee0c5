package unnamed;

import android.content.Context;

/**
 * Reads the device facts the power estimates need, once: the battery's design capacity.
 */
public class DeviceInit {

    public DeviceInit(Context context) {
        // A capacity of zero or less means it has not been read yet, so init runs only then.
        if (AppInitializer.getInstance().batteryCapacity <= 0) {
            AppInitializer.getInstance().init();
        }
    }
}
