package unnamed;

/**
 * Where a process finds the binders the app's core service shares between its processes
 * ("_power_state", "_intelligentloader", ...); null until that service is connected.
 */
public final class BinderHub {
    public static ServiceManager serviceManager;

    private BinderHub() {
    }
}
