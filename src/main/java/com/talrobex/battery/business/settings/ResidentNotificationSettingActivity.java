package com.talrobex.battery.business.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.superpower.good.R;
import com.talrobex.battery.business.service.TalrobexService;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import unnamed.AdUtils;
import unnamed.BatteryNotificationToggleListener;
import unnamed.NaviBarCallback;
import unnamed.PreferenceHelper;
import unnamed.PushSettings;
import unnamed.RubbishPushSwitchClickListener;
import unnamed.ServiceStarter;
import unnamed.SystemUtils;

/**
 * Notification settings: the resident notification, the battery bar and the rubbish push, each
 * an on/off row.
 */
public class ResidentNotificationSettingActivity extends BaseFrameActivity {

    /** fromNotification: opened from a notification rather than from the settings. */
    public static Intent createIntent(boolean fromNotification) {
        return new Intent(SystemUtils.app, ResidentNotificationSettingActivity.class)
                .putExtra("from_notification", fromNotification);
    }

    public SettingAdapter adapter;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        fitStatusBar = false;
        currentActivity = this;
        setContentView(R.layout.activity_setting_list);
        NaviBar naviBar = findViewById(R.id.navi_bar);
        naviBar.setTitle(getString(R.string.resident_setting_title));
        naviBar.setListener(new NaviBarCallback(this));
        // The adapter holds the activity so that its rows can inflate views and start the service.
        adapter = new SettingAdapter(this);
        ((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
    }

    /**
     * Row 0 the resident notification, row 1 the battery bar (both {@link ViewHolder}), row 2 the
     * rubbish push ({@link SwitchViewHolder}).
     */
    public static class SettingAdapter extends BaseAdapter {
        public final ResidentNotificationSettingActivity settingActivity;

        /**
         * The two arrays are read by position and must keep the same length and order; getCount
         * uses titleResIds alone.
         */
        public final int[] titleResIds = {R.string.resident_setting_notification,
                R.string.resident_setting_battery_bar, R.string.resident_setting_rubbish_push};
        public final int[] hintResIds = {R.string.resident_setting_notification_hint,
                R.string.resident_setting_battery_bar_hint, R.string.resident_setting_rubbish_push_hint};

        public SettingAdapter(ResidentNotificationSettingActivity settingActivity) {
            this.settingActivity = settingActivity;
        }

        @Override
        public int getCount() {
            return titleResIds.length;
        }

        @Override
        public Object getItem(int position) {
            // Rows are built from the position alone, so no item object is needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row, so a holder and a listener are never carried from
            // one position to another.
            View v = LayoutInflater.from(settingActivity).inflate(R.layout.item_cooling_setting, parent, false);
            ((TextView) v.findViewById(R.id.tv_title)).setText(titleResIds[position]);
            ((TextView) v.findViewById(R.id.tv_hint)).setText(hintResIds[position]);
            ImageButton switchView = v.findViewById(R.id.ib_switcher);
            boolean on;
            // The position-to-row mapping must match the array order: 2 is the rubbish push, 1 the
            // battery bar, and 0 the resident notification.
            if (position == 2) {
                SwitchViewHolder holder = new SwitchViewHolder();
                holder.switchIcon = switchView;
                on = PushSettings.isRubbishPushOpen();
                switchView.setOnClickListener(new RubbishPushSwitchClickListener(this, holder));
            } else {
                // This holder is final because the anonymous listener below updates its icon.
                final ViewHolder holder = new ViewHolder();
                holder.switchIcon = switchView;
                if (position == 1) {
                    on = ServiceStarter.isBatteryMonitorEnabled();
                    switchView.setOnClickListener(new BatteryNotificationToggleListener(this, holder));
                } else {
                    on = AdUtils.isNotifyBarEnabled();
                    switchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Saved first, then the resident service shows or takes down the
                            // notification to match.
                            boolean enable = !AdUtils.isNotifyBarEnabled();
                            PreferenceHelper.putBoolean("temp_notify_bar", enable, "c_s_f");
                            holder.switchIcon.setImageResource(enable ? R.drawable.on : R.drawable.off);
                            settingActivity.startService(enable ? TalrobexService.createShowNotificationIntent()
                                    : TalrobexService.createHideNotificationIntent());
                        }
                    });
                }
            }
            // This sets the initial icon from the stored state at bind time; taps change it
            // afterwards.
            switchView.setImageResource(on ? R.drawable.on : R.drawable.off);
            return v;
        }

        public static class ViewHolder {
            public ImageButton switchIcon;
        }

        public static class SwitchViewHolder {
            public ImageButton switchIcon;
        }
    }
}
