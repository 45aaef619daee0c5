package com.talrobex.battery.business.powerusage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.superpower.good.R;
import com.talrobex.battery.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppInitializer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PowerUseDetailsActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // a made-up battery: 50 %, 31.0 °C, 4350 mV, 4000 mAh design capacity
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4350)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // At 50 % of this 4000 mAh the header shows 2000mAh. The broadcast's 310 tenths of a
        // degree and 4350 mV show as 31°C and 4.3V.
        AppInitializer.getInstance().batteryCapacity = 4000;
        AppInitializer.getInstance().appList = new ArrayList<>();
        // two apps with usage time today
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf(context.getSystemService(UsageStatsManager.class));
        // 125 s shows as 2 min 5 s and 3725 s as 1 h 2 min 5 s. Video, used longer, is listed
        // first.
        addApp(usage, "com.example.reader", "Reader", 125 * 1000L, now);
        addApp(usage, "com.example.video", "Video", 3725 * 1000L, now);
    }

    private void addApp(ShadowUsageStatsManager usage, String pkg, String label, long foreground, long now) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        // Stats go into every interval from daily to best, so whichever one the screen asks for
        // holds both apps.
        for (int interval = UsageStatsManager.INTERVAL_DAILY; interval <= UsageStatsManager.INTERVAL_BEST; interval++) {
            usage.addUsageStats(interval, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(pkg)
                    .setFirstTimeStamp(now - 3600 * 1000L)
                    .setLastTimeStamp(now - 1000)
                    .setTotalTimeInForeground(foreground)
                    .build());
        }
    }

    private PowerUseDetailsActivity openFromToolbox() {
        return controllerFromToolbox().get();
    }

    private ActivityController<PowerUseDetailsActivity> controllerFromToolbox() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.selector_toolbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on the third fragment holding the power-use entry once the toolbox tab is
        // selected.
        main.fragments.get(2).getView().findViewById(R.id.tool_power_use).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PowerUseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PowerUseDetailsActivity> controller = Robolectric.buildActivity(PowerUseDetailsActivity.class, intent).setup();
        // Idled so the list is filled before the tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The texts of the list's rows, in order. */
    private static List<String> rows(RecyclerView list) {
        // An exact 10000 px height lets every row be laid out at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        List<String> rows = new ArrayList<>();
        // Child 0 is the battery header, which the tests read on their own.
        for (int i = 1; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_power_use_detail_content);
            TextView time = row.findViewById(R.id.tv_power_use_detail_time);
            // Detail rows read "title time"; section titles and See more are bare TextViews.
            if (title != null) {
                rows.add(title.getText() + " " + time.getText());
            } else if (row instanceof TextView) {
                rows.add(((TextView) row).getText().toString());
            }
        }
        return rows;
    }

    @Test
    public void showsBatteryFiguresTimesFromCapacityAndAppsByUse() {
        PowerUseDetailsActivity activity = openFromToolbox();
        View header = activity.recyclerView.getChildAt(0);
        assertEquals("31°C", ((TextView) header.findViewById(R.id.tv_battery_temperature)).getText().toString());
        assertEquals("4.3V", ((TextView) header.findViewById(R.id.tv_battery_voltage)).getText().toString());
        assertEquals("2000mAh", ((TextView) header.findViewById(R.id.tv_battery_cur)).getText().toString());

        List<String> rows = rows(activity.recyclerView);
        // 2000 mAh left: standby 200 mA = 10 h, calls 260 mA = 7 h 41 min, music 250 = 8 h,
        // video 330 = 6 h 3 min, games 660 = 3 h 1 min
        assertEquals("Time available", rows.get(0));
        assertEquals("Standby 10 h 0 min", rows.get(1));
        // Minutes are cut, not rounded: 2000 / 260 = 7.69 h, which is 41.5 min past 7 h and shows
        // as 41.
        assertEquals("Calls 7 h 41 min", rows.get(2));
        assertEquals("Music 8 h 0 min", rows.get(3));
        assertEquals("Video 6 h 3 min", rows.get(4));
        assertEquals("Games 3 h 1 min", rows.get(5));
        assertEquals("Apps by time used today", rows.get(6));
        assertEquals("Video 1 h 2 min 5 s", rows.get(7));
        assertEquals("Reader 2 min 5 s", rows.get(8));
        assertEquals("See more", rows.get(9));
    }

    @Test
    public void missingUsageAccessShowsThePermissionDialog() {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        PowerUseDetailsActivity activity = openFromToolbox();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.power_usage_permission_tips),
                ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        // no usage access: the figures show, the app list does not
        assertEquals("Games 3 h 1 min", rows(activity.recyclerView).get(5));
        // Only the title and the five times: no app section and no See more.
        assertEquals(6, rows(activity.recyclerView).size());

        dialog.findViewById(R.id.setting_btn).performClick();
        // The dialog's button opens the system's usage access settings.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aDataChangeAfterTheScreenIsGoneMakesNoDialogForIt() {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityController<PowerUseDetailsActivity> controller = controllerFromToolbox();
        // The dialog is dismissed and the screen finished and destroyed before the data changes.
        Dialog dialog = controller.get().permissionDialog;
        dialog.dismiss();
        controller.get().finish();
        controller.pause().stop().destroy();
        AppInitializer.getInstance().refresh();
        // The refresh after destroy must not build a new permission dialog; the old one stays in
        // the field.
        assertSame(dialog, controller.get().permissionDialog);
    }
}
