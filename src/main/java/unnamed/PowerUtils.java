package unnamed;

/**
 * Battery figures read now from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public final class PowerUtils {

    private PowerUtils() {
    }

    /** Whether a charger is plugged in. */
    public static boolean isCharging() {
        // One query per figure; read both from one queryBatteryInfo() when they must match.
        return SystemUtils.queryBatteryInfo().charging;
    }

    /** Battery temperature in degrees Celsius. */
    public static float getBatteryTemperature() {
        return SystemUtils.queryBatteryInfo().temperature;
    }
}
