package com.talrobex.battery.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;

import unnamed.SystemUtils;

/**
 * Small device checks of the power-saving screens.
 */
public class Util {

    /** Whether the user let this app change the system settings (brightness, screen timeout). */
    public static boolean isHaveWritingPermission() {
        // Settings.System.canWrite exists from API 23. SystemUtils.app must be set before this is
        // called.
        return Settings.System.canWrite(SystemUtils.app);
    }

    /** Auto brightness needs a light sensor. */
    public static boolean isAutoBrightnessAvailable() {
        SensorManager manager = (SensorManager) SystemUtils.app.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor manager counts as having no light sensor.
        return manager != null && !manager.getSensorList(Sensor.TYPE_LIGHT).isEmpty();
    }

    /** The installed app's icon, or null. */
    public static Drawable getIconByPkname(String packageName) {
        PackageManager pm = SystemUtils.app.getPackageManager();
        try {
            // A package that is not installed gives null instead of an exception.
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
