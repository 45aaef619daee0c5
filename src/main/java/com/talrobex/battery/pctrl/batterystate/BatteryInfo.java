package com.talrobex.battery.pctrl.batterystate;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * One battery reading. Status codes: 0 charging, 1 discharging, 2 not charging, 3 full, 125
 * unknown. Plug types: 0 AC, 1 USB, 2 wireless, 125 not plugged.
 */
public class BatteryInfo {
    /** The battery health reported (BatteryManager.BATTERY_HEALTH_*); 0 before any reading. */
    public int health;
    /**
     * The defaults are 125 status, 125 plug type and scale 100. They stay as they are when the
     * intent is null.
     */
    public byte status = 125;
    public int level;
    public byte plugType = 125;
    public int scale = 100;
    public boolean charging;
    public String technology;
    /** Degrees Celsius. */
    public int temperature;
    /** Millivolts. */
    public int voltage;

    /** Reads an ACTION_BATTERY_CHANGED intent; a null intent gives an empty reading. */
    public BatteryInfo(Intent intent) {
        if (intent == null) {
            return;
        }
        // Health is 0 when the extra is missing.
        health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A zero or negative scale becomes 100, so dividing level by scale never divides by zero.
        if (scale <= 0) {
            scale = 100;
        }
        technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        // The extra is in tenths of a degree, and integer division truncates: 365 gives 36, and -5
        // gives 0.
        temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                status = 0;
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                status = 1;
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                status = 2;
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                status = 3;
                break;
            default:
                status = 125;
                break;
        }
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Here charging means plugged in, not the status. A full battery on AC has charging true
        // and status 3.
        charging = plugged != 0;
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                plugType = 0;
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                plugType = 1;
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                plugType = 2;
                break;
            // A nonzero plug value not listed above still sets charging, but gives plug type 125.
            default:
                plugType = 125;
                break;
        }
    }
}
