package unnamed;

import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where a process finds the binders the app's core service shares between its processes
 * ("_power_state", "_intelligentloader", ...). The app runs in one process, so the registry is
 * that process's own: a binder put into {@link #binders} is found by its name, others are null.
 */
public final class BinderHub {
    /** The binders shared in this process, by name. */
    public static final Map<String, IBinder> binders = new ConcurrentHashMap<>();

    /**
     * Lookups read the map directly, so a name nothing was put under gives null, and a binder
     * added later is found from then on.
     */
    public static ServiceManager serviceManager = binders::get;

    private BinderHub() {
    }
}
