package unnamed;

import com.talrobex.battery.business.settings.AutoCoolingSettingActivity;

/**
 * Fills the auto-cooling screen's per-app rows (type 1) from the installed apps, with their
 * stored ignore flags, and redraws the list.
 */
public class AutoCoolingRowsTask implements Runnable {
    public final AutoCoolingSettingActivity activity;

    public AutoCoolingRowsTask(AutoCoolingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (AutoCoolManager.AppItem app : AutoCoolManager.getInstance().loadApps()) {
            // Type 1 marks a per-app row in the screen's list.
            AutoCoolingSettingActivity.AutoCoolingItem item = new AutoCoolingSettingActivity.AutoCoolingItem(1);
            item.schedule = app;
            // Appends to the existing items, so a second run adds every row again.
            activity.items.add(item);
        }
        // This touches the adapter, so run the task on the main thread.
        activity.adapter.notifyDataSetChanged();
    }
}
