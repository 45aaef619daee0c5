/*
 * Shows a battery-details screen: a header with temperature, capacity (or battery technology) and
 * voltage, then a list of estimated usable times and a per-app usage list. The usable times come
 * from formatUsableTime, which divides remainingCapacity by a fixed hourly draw, so
 * remainingCapacity must be set before the first loadItems. AppInitializer supplies the design
 * capacity and the shared app list, and calls back through onDataChanged, which rebuilds the whole
 * list. The app group shows five rows plus a see-more row until that row is clicked, which sets
 * expanded and rebuilds with every app.
 */
package com.talrobex.battery.business.powerusage;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.battery.business.powerusage.adapter.PowerUseDetailAdapter;
import com.talrobex.battery.pctrl.batterystate.BatteryInfo;
import com.talrobex.battery.util.Util;
import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.base.BaseFrameActivity;
import com.superpower.good.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppInitializer;
import unnamed.UsageAccessClickListener;
import unnamed.PermissionRequestDialog;
import unnamed.PowerUseBaseItem;
import unnamed.PowerUseHeaderItem;
import unnamed.PowerUseItem;
import unnamed.PowerUseModel;
import unnamed.SeeMoreItem;
import unnamed.SystemUtils;

/**
 * This Activity show power usage details.
 */
public class PowerUseDetailsActivity extends BaseFrameActivity implements AppInitializer.Listener, BaseQuickAdapter.OnItemClickListener {
    public RecyclerView recyclerView;
    public List<PowerUseBaseItem> items = new ArrayList<>();
    public PowerUseDetailAdapter adapter;
    public PermissionRequestDialog permissionDialog;
    public PowerUseModel powerUseModel;
    public BatteryInfo batteryInfo;
    /**
     * Design capacity in mAh from AppInitializer; zero or less is treated as unknown, and the
     * header then shows the battery technology instead of a capacity.
     */
    public int designCapacity;
    /**
     * Remaining battery capacity (unit：mAh).
     */
    public int remainingCapacity;

    /**
     * When false, the app group is cut to five rows and ends with a see-more row; onItemClick sets
     * it to true and reloads.
     */
    public boolean expanded = false;

    @Override
    public void onSafeCreate(Bundle bundle) {
        fitStatusBar = false;
        currentActivity = this;
        setContentView(R.layout.activity_power_use_details);
        recyclerView = findViewById(R.id.rv_power_use_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PowerUseDetailAdapter(items);
        adapter.bindToRecyclerView(recyclerView);
        adapter.onItemClickListener = this;

        // The shared model is created on first use and reused by later instances of this screen.
        if (PowerUseModel.instance == null) {
            PowerUseModel.instance = new PowerUseModel();
        }
        powerUseModel = PowerUseModel.instance;
        // Registering here makes onDataChanged reload the list; onDestroy removes the
        // registration.
        AppInitializer.getInstance().listener = this;
        designCapacity = AppInitializer.getInstance().batteryCapacity;
        // Remaining capacity multiplies before dividing so integer truncation only happens once,
        // e.g. 4000 mAh at level 50 of scale 100 gives 4000 * 50 / 100 = 2000 mAh.
        batteryInfo = SystemUtils.queryBatteryInfo();
        // Calculate the remaining usable battery capacity.
        remainingCapacity = designCapacity * batteryInfo.level / batteryInfo.scale;

        // add header to RecyclerView.
        View header = LayoutInflater.from(this).inflate(R.layout.header_power_use_details, recyclerView, false);
        TextView batteryTemperature = header.findViewById(R.id.tv_battery_temperature);
        TextView currentBatteryTitle = header.findViewById(R.id.tv_current_battery_title);
        TextView batteryVoltage = header.findViewById(R.id.tv_battery_voltage);
        TextView batteryCapacity = header.findViewById(R.id.tv_battery_cur);
        batteryTemperature.setText(batteryInfo.temperature + "°C");
        if (designCapacity <= 0) {
            batteryCapacity.setText(batteryInfo.technology);
            currentBatteryTitle.setText(R.string.txt_battery_technology);
        } else {
            // Same formula as remainingCapacity, shown with an mAh suffix.
            batteryCapacity.setText(designCapacity * batteryInfo.level / batteryInfo.scale + "mAh");
            currentBatteryTitle.setText(R.string.txt_battery_cur);
        }

        DecimalFormat df = new DecimalFormat("#.#");
        float voltage = batteryInfo.voltage;
        // Readings above 1000 are taken as millivolts and scaled to volts, e.g. 4200 becomes 4.2,
        // and "#.#" prints at most one decimal.
        if (voltage > 1000) {
            voltage = voltage / 1000;
        }
        batteryVoltage.setText(df.format(voltage) + "V");
        adapter.addHeaderView(header);
        loadItems();
    }

    /**
     * Reloads the items when the usage data changes.
     */
    @Override
    public void onDataChanged() {
        loadItems();
    }

    public final void loadItems() {
        // Counts the app rows added, so the collapsed list can stop at five.
        int count = 0;
        // Clears all rows first, so each call rebuilds both groups from scratch instead of
        // appending to the old ones.
        adapter.clearData();
        // item: Available time
        List<PowerUseBaseItem> availableTimeData = new ArrayList<>();
        availableTimeData.add(new PowerUseHeaderItem(getString(R.string.available_time)));
        // available standby time, the power consumption per hour is  200 mAh.
        availableTimeData.add(new PowerUseItem(R.drawable.ic_available_time_bide_time,
                getString(R.string.usable_time_standby), formatUsableTime(200)));
        // available call time, the power consumption per hour is  260 mAh.
        availableTimeData.add(new PowerUseItem(R.drawable.ic_available_time_phone,
                getString(R.string.usable_time_phone), formatUsableTime(260)));
        // available music time, the power consumption per hour is  250 mAh.
        availableTimeData.add(new PowerUseItem(R.drawable.ic_available_time_listen_to_music,
                getString(R.string.usable_time_music), formatUsableTime(250)));
        // available movie time, the power consumption per hour is  330 mAh.
        availableTimeData.add(new PowerUseItem(R.drawable.ic_available_time_watch_movie,
                getString(R.string.usable_time_movie), formatUsableTime(330)));
        // available game time, the power consumption per hour is  660 mAh.
        availableTimeData.add(new PowerUseItem(R.drawable.ic_available_time_play_games,
                getString(R.string.usable_time_game), formatUsableTime(660)));
        adapter.addData(availableTimeData);

        // Android O and above need to ask user for usage details authorization.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                !SystemUtils.hasUsageStatsPermission(this)) {
            // A new dialog is made on every reload while permission is missing; the previous one
            // is dismissed first, so only the latest is on screen for onResume to dismiss.
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            permissionDialog = new PermissionRequestDialog(this);
            String tips = getString(R.string.power_usage_permission_tips);
            permissionDialog.descText.setText(tips);
            permissionDialog.setCanceledOnTouchOutside(false);

            permissionDialog.settingButton.setOnClickListener(new UsageAccessClickListener(this));
            permissionDialog.show();
        }

        // get App_list from AppInitializer.
        List<PowerInfoPerApp> list = AppInitializer.getInstance().appList;
        // An empty list is swapped for a fresh one, so the size check below skips the whole app
        // group, including its header and see-more row.
        if (list.isEmpty()) {
            list = new ArrayList<>();
        }
        if (list.size() > 0) { // item: app consume
            // Sorts the list held by AppInitializer in place, using the natural ordering of
            // PowerInfoPerApp.
            Collections.sort(list);
            List<PowerUseBaseItem> appConsume = new ArrayList<>();
            String title;
            // The group title differs on Android O and above, where the rows show usage time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                title = getString(R.string.app_time);
            } else {
                title = getString(R.string.app_consume);
            }
            appConsume.add(new PowerUseHeaderItem(title));
            for (PowerInfoPerApp powerInfo : list) {
                if (powerInfo == null) {
                    continue;
                }
                // Null entries are skipped without counting; when collapsed, the loop breaks on
                // the sixth non-null app, so at most five rows are added.
                if (expanded || count != 5) {
                    PowerUseItem powerUseItem = new PowerUseItem();
                    powerUseItem.iconDrawable = Util.getIconByPkname(powerInfo.packageName);
                    powerUseItem.title = powerInfo.appName;
                    long timeUnit = 60;
                    long second = powerInfo.useSeconds;
                    // Splits seconds into h/m/s, e.g. 3725 s gives hour 1, minute 62 - 60 = 2,
                    // second 3725 - 120 - 3600 = 5. The largest nonzero unit picks the format, and
                    // 0 s leaves timeText null, which the adapter hides.
                    long hour = second / timeUnit / timeUnit;
                    long minute = second / timeUnit - hour * timeUnit;
                    second = second - minute * timeUnit - hour * timeUnit * timeUnit;
                    String useTime = null;
                    if (hour > 0) {
                        useTime = getResources().getString(R.string.hour_min_sec_format_time, hour, minute, second);
                    } else if (minute > 0) {
                        useTime = getResources().getString(R.string.min_sec_format_time, minute, second);
                    } else if (second > 0) {
                        useTime = getResources().getString(R.string.sec_format_time, second);
                    }
                    powerUseItem.timeText = useTime;
                    appConsume.add(powerUseItem);
                    count++;
                } else {
                    break;
                }
            }
            // The see-more row is appended whenever the list is collapsed, whatever the number of
            // apps.
            if (!expanded) {
                appConsume.add(new SeeMoreItem());
            }
            adapter.addData(appConsume);
        }
    }

    /**
     * Assume the power consumption per hour is m， remaining battery capacity is n.
     *
     * @param m mAh，The power consumption per hour.
     */
    public final String formatUsableTime(int m) {
        // Whole hours come from integer division. Above 24 hours the result is days and leftover
        // hours, e.g. 6000 mAh at 200 mAh gives 30 h, shown as 1 day 6 h. Otherwise the remainder
        // becomes minutes. Callers here always pass positive constants.
        int n = remainingCapacity;
        int hour = n / m;
        if (hour > 24) {
            int day = hour / 24;
            int h = hour % 24;
            return getString(R.string.time_day, day, h);
        }
        // The leftover fraction of an hour in minutes, e.g. 2000/660: 3 h and 20/660*60 = 1 min.
        int minute = (int) (((double) (n % m) / m) * 60);
        return getString(R.string.time_hour, hour, minute);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without usage access the dialog is left up; once access is granted, the dialog is
        // dismissed and AppInitializer is asked to refresh its data. This check applies on every
        // API level.
        if (!SystemUtils.hasUsageStatsPermission(this)) {
            return;
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        AppInitializer.getInstance().refresh();
    }

    @Override
    public void onDestroy() {
        // Clears the listener only when it still points at this instance, so a screen that
        // registered later keeps its registration.
        super.onDestroy();
        // A later data change must not reach this screen once it is gone.
        if (AppInitializer.getInstance().listener == this) {
            AppInitializer.getInstance().listener = null;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // While collapsed, the last data row is the see-more row; clicking it expands the list and
        // rebuilds it with every app.
        if (!expanded && (position + 1) == adapter.data.size()) {
            expanded = true;
            loadItems();
        }
    }
}
