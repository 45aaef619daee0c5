package unnamed;

import android.os.BatteryManager;

import com.talrobex.battery.pctrl.batterystate.BatteryInfo;

/**
 * Scores the battery's condition from 0 to 100 from the reading the device gives now: a bad
 * health report costs 50, a battery at 40 °C or more costs 20, a level of 20% or less costs 20.
 */
public class BatteryHealthScore {
    public static final BatteryHealthScore instance = new BatteryHealthScore();

    public static BatteryHealthScore getInstance() {
        return instance;
    }

    public int getScore() {
        BatteryInfo info = SystemUtils.queryBatteryInfo();
        int score = 100;
        // 0 (no reading), unknown and good are not held against the battery.
        if (info.health != 0 && info.health != BatteryManager.BATTERY_HEALTH_UNKNOWN
                && info.health != BatteryManager.BATTERY_HEALTH_GOOD) {
            score -= 50;
        }
        if (info.temperature >= 40) {
            score -= 20;
        }
        // Integer percent: level 19 of scale 100 gives 19, so the penalty applies.
        if (info.level * 100 / info.scale <= 20) {
            score -= 20;
        }
        // Between 10 and 100; all three penalties give 100 - 50 - 20 - 20.
        return score;
    }
}
