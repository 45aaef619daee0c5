package unnamed;

import com.superpower.good.R;
import com.talrobex.battery.business.lockscreen.page.ChargeOnDialog;
import com.talrobex.battery.pctrl.batterystate.BatteryInfo;

/**
 * Fills the lock page's status line from the battery: its temperature, and the charge state with
 * the level.
 */
public class DialogInitTask implements Runnable {
    public final ChargeOnDialog dialog;

    public DialogInitTask(ChargeOnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The task may run after the page was destroyed, and then its views are left alone.
        if (dialog.destroyed) {
            return;
        }
        BatteryInfo info = SystemUtils.queryBatteryInfo();
        // Integer percent of scale: 57 of 100 gives 57, and 1 of 3 gives 33.
        int level = info.level * 100 / info.scale;
        dialog.temperatureView.setText(dialog.getString(R.string.lock_battery_temperature, info.temperature));
        // Status 3 while charging shows the full text, and any other status shows charging. When
        // not charging, only the level is shown.
        int state = !info.charging ? R.string.lock_battery_level
                : info.status == 3 ? R.string.lock_battery_full : R.string.lock_battery_charging;
        dialog.weatherView.setText(dialog.getString(state, level));
    }
}
