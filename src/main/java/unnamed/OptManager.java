package unnamed;

import com.talrobex.battery.pctrl.batterystate.BatteryInfo;

import java.util.ArrayList;

/**
 * One-tap power saving: the steps that change the settings, and the minutes each of the seven
 * items gains.
 */
public class OptManager {
    /**
     * Minutes each item gains on a full battery, in the screen's order: background apps, lock
     * screen, brightness, screen timeout, charge maintenance, auto-start apps, related apps.
     */
    public static final long[] ITEM_MINUTES = {12, 8, 20, 15, 5, 10, 6};

    private static OptManager instance;

    public final SensorHelper sensorHelper;
    public final ScreenTimeoutHelper screenTimeoutHelper;
    /** The minutes last shown, which the finished run records. */
    public ArrayList<Long> shownTimes;

    public OptManager() {
        sensorHelper = new SensorHelper(SystemUtils.app);
        screenTimeoutHelper = new ScreenTimeoutHelper(SystemUtils.app);
    }

    public static synchronized OptManager getInstance() {
        if (instance == null) {
            instance = new OptManager();
        }
        return instance;
    }

    /**
     * The minutes per item, scaled by the battery level (at least 1 each). Before the run
     * (done false) they are worked out and kept; once it is done (true) the kept ones are given,
     * so the run records what the screen showed.
     */
    public synchronized ArrayList<Long> getSavedTimes(boolean done) {
        // The kept list is handed out once and cleared; with none kept, fresh values are worked
        // out.
        if (done && shownTimes != null) {
            ArrayList<Long> times = shownTimes;
            shownTimes = null;
            return times;
        }
        BatteryInfo info = SystemUtils.queryBatteryInfo();
        // Integer percent: level 37 of scale 50 gives 74.
        int percent = info.level * 100 / info.scale;
        ArrayList<Long> times = new ArrayList<>();
        for (long minutes : ITEM_MINUTES) {
            // Example: at 50%, 12 becomes 6 and 5 becomes 2; at 1% each rounds to 0 and is lifted
            // to 1.
            times.add(Math.max(1, minutes * percent / 100));
        }
        // Only a pre-run call keeps a copy, so changes to the returned list don't alter what is
        // kept.
        shownTimes = done ? null : new ArrayList<>(times);
        return times;
    }
}
