package com.talrobex.battery.util;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppInitializer;
import unnamed.MobileDataChecker;

/**
 * The app's view of the device's power-related configuration.
 */
public class AppConfig {
    private static AppConfig instance;

    /** Where the charge records keep their flags (healthy-charge status and time). */
    public final SharedPreferences preferences;

    public AppConfig(Context context) {
        preferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so first calls made at the same time build only one instance. The application
     * context keeps the singleton from holding an activity.
     */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The battery's design capacity in mAh, which scales the charge-time adjustments against their
     * 1200 mAh base; 1200 when the system does not tell.
     */
    public int getChargeFactor() {
        int capacity = AppInitializer.getInstance().batteryCapacity;
        // A zero or negative capacity falls back to 1200, which makes the ratio to the 1200 mAh
        // base exactly 1.
        return capacity > 0 ? capacity : 1200;
    }

    /** Whether mobile data is switched on; false when the system does not tell. */
    public static boolean isDataEnabled(Context context) {
        // Only a result of 1 counts as on; any other value reads as false.
        return new MobileDataChecker(context).isMobileDataEnabled() == 1;
    }
}
