package unnamed;

/**
 * The power state of the process that keeps it: the battery watcher whose estimator gives the
 * remaining time, and that time in minutes.
 */
public class PowerStateManager {
    private static final PowerStateManager INSTANCE = new PowerStateManager();

    /**
     * Plain fields without synchronization; remainingTime is in minutes and 0 until set.
     */
    public BatteryWatcher watcher;
    public long remainingTime;

    public static PowerStateManager getInstance() {
        return INSTANCE;
    }
}
