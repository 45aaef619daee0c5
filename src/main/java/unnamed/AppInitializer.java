package unnamed;

/**
 * The power-usage core, set up once at start: reads the battery's design capacity.
 */
public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    /** The battery's design capacity in mAh; 0 when the system does not tell. */
    public int batteryCapacity;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init() {
        // The capacity is only published through the hidden PowerProfile class.
        try {
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(android.content.Context.class).newInstance(SystemUtils.app);
            batteryCapacity = (int) (double) (Double) profileClass.getMethod("getBatteryCapacity").invoke(profile);
        } catch (Throwable e) {
            Logger.logException("AppInitializer", e);
        }
    }
}
