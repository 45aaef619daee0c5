/*
 * Flips the battery-monitor notification switch on click. It reads the current state from
 * ServiceStarter and stores the inverted value as a preference. It then swaps the row's on/off
 * icon, records an analytics event and sends a command to BatteryPowerService through the settings
 * activity.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.battery.BatteryPowerService;
import com.talrobex.battery.business.settings.ResidentNotificationSettingActivity;
import com.superpower.good.R;

/**
 * 通知栏样式的开关点击处理回调
 */
public class BatteryNotificationToggleListener implements View.OnClickListener {

    public final ResidentNotificationSettingActivity.SettingAdapter holder;

    public final ResidentNotificationSettingActivity.SettingAdapter.ViewHolder viewHolder;

    /**
     * 构造一个点击回调
     *
     * @param holder     列表适配器
     * @param viewHolder 条目
     */
    public BatteryNotificationToggleListener(ResidentNotificationSettingActivity.SettingAdapter holder, ResidentNotificationSettingActivity.SettingAdapter.ViewHolder viewHolder) {
        this.holder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // The new state is the inverse of what ServiceStarter reports now, so each click toggles
        // the state once.
        boolean enable = !ServiceStarter.isBatteryMonitorEnabled();
        PreferenceHelper.putBoolean("sp_setting_notify_monitorpower_enable", enable, "batteryMonitor");
        viewHolder.switchIcon.setImageResource(enable ? R.drawable.on : R.drawable.off);
        int cmd;
        if (enable) {
            // Enabling sends command 101 and disabling sends 100; the service gets only this
            // number through createIntent.
            cmd = 101;
            Analytics.getInstance().onEvent("nm_bar", "battery_bar_open");
        } else {
            cmd = 100;
            Analytics.getInstance().onEvent("nm_bar", "battery_bar_close");
        }
        holder.settingActivity.startService(BatteryPowerService.createIntent(cmd));
    }
}
