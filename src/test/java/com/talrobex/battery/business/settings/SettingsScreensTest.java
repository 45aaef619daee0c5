package com.talrobex.battery.business.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.superpower.good.R;
import com.talrobex.battery.business.battery.BatteryPowerService;
import com.talrobex.battery.business.clean.cooling.CoolingMemDesktopActivity;
import com.talrobex.battery.business.clean.trash.HardwareClearSettingAct;
import com.talrobex.battery.business.service.TalrobexService;
import com.talrobex.battery.business.ui.TalrobexBrowserActivity;
import com.talrobex.battery.home.page.SettingsFragment;
import com.talrobex.framework.view.NaviBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import localserver.LocalServer;
import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** Taps an entry of the settings tab and returns the intent it starts. */
    static Intent tapSettingsTab(int entryId) {
        // A bare FragmentActivity hosts the settings tab. commitNow attaches the fragment at once,
        // so its entry views exist before the click.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SettingsFragment.newInstance()).commitNow();
        host.findViewById(entryId).performClick();
        // Started activities are only recorded. Callers build the next screen from this intent,
        // and a click that starts nothing yields null.
        return shadowOf(host).getNextStartedActivity();
    }

    static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    static ImageButton rowSwitch(Activity screen, int row) {
        // Idling first lets the list lay out its rows. Before that, getChildAt returns null and
        // findViewById would throw.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) screen.findViewById(R.id.lv_list)).getChildAt(row).findViewById(R.id.ib_switcher);
    }

    static int shownRes(ImageButton view) {
        // Compares the drawable's source resource id, because a fresh drawable is never the same
        // object as R.drawable.on or off.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void functionSettingsOpenTheFourSettingsScreensAndItsBackClosesIt() {
        Intent open = tapSettingsTab(R.id.setting_function_settings);
        FunctionSettingsActivity hub = Robolectric.buildActivity(FunctionSettingsActivity.class, open).setup().get();

        // Each entry's target is checked by class name only. The message settings screen is named
        // as a string.
        assertEquals(CoolingSettingActivity.class.getName(), tap(hub, R.id.tv_battery_cooling_setting).getComponent().getClassName());
        assertEquals(HardwareClearSettingAct.class.getName(), tap(hub, R.id.tv_trash_cleanup_settings).getComponent().getClassName());
        assertEquals("com.talrobex.function.messagebox.activity.MessageSettingActivity",
                tap(hub, R.id.tv_notification_bar_cleanup_settings).getComponent().getClassName());
        assertEquals(ResidentNotificationSettingActivity.class.getName(), tap(hub, R.id.tv_notification_settings).getComponent().getClassName());
        ((NaviBar) hub.findViewById(R.id.nv_title_bar)).getChildAt(0).performClick();
        // Clicking the title bar's first child acts as back and must finish the hub.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void warmProtectStaysOffAndTheShortcutGoesOnTheDesktop() {
        CoolingSettingActivity cooling = Robolectric.buildActivity(CoolingSettingActivity.class,
                CoolingSettingActivity.createIntent()).setup().get();
        // Warm protect starts on. One click turns it off and writes false to
        // "sp_key_charging_switch". The read defaults to true, so false means a value was written.
        assertEquals(R.drawable.on, shownRes(rowSwitch(cooling, 0)));
        rowSwitch(cooling, 0).performClick();
        // the charge tracker's switch follows
        assertFalse(PreferenceHelper.getBoolean("sp_key_charging_switch", true));

        ((ListView) cooling.findViewById(R.id.lv_list)).getChildAt(2).performClick();
        // Clicking row 2 pins one desktop shortcut to the cooling screen and shows the hint dialog
        // checked below.
        List<ShortcutInfo> pinned = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(CoolingMemDesktopActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        assertEquals(cooling.getString(R.string.cooling_setting_dialog_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cooling_dialog_hint)).getText().toString());

        // A fresh screen reads the stored state, so row 0 must stay off after the earlier click.
        CoolingSettingActivity reopened = Robolectric.buildActivity(CoolingSettingActivity.class,
                CoolingSettingActivity.createIntent()).setup().get();
        assertEquals(R.drawable.off, shownRes(rowSwitch(reopened, 0)));
    }

    @Test
    public void residentNotificationAndBatteryBarFollowTheirSwitches() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        PreferenceHelper.putBoolean("temp_notify_bar", true, "c_s_f");
        ServiceController<TalrobexService> resident = Robolectric.buildService(TalrobexService.class,
                TalrobexService.createShowNotificationIntent()).create().startCommand(0, 1);
        assertNotNull(shadowOf(manager).getNotification(12356));

        ResidentNotificationSettingActivity settings = Robolectric.buildActivity(ResidentNotificationSettingActivity.class,
                ResidentNotificationSettingActivity.createIntent(false)).setup().get();
        // Clears earlier starts, so the next recorded start is the one made by the switch click.
        shadowOf(app).clearStartedServices();
        rowSwitch(settings, 0).performClick();
        // The click only sends an intent. The notification goes once the running service handles
        // that intent as its second command.
        resident.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertNull(shadowOf(manager).getNotification(12356));

        // Row 1 turns the battery bar on by starting BatteryPowerService, which posts its own
        // notification.
        rowSwitch(settings, 1).performClick();
        Intent bar = shadowOf(app).getNextStartedService();
        assertEquals(BatteryPowerService.class.getName(), bar.getComponent().getClassName());
        Robolectric.buildService(BatteryPowerService.class, bar).create().startCommand(0, 1);
        assertNotNull(shadowOf(manager).getNotification(BatteryPowerService.NOTIFICATION_ID));

        ResidentNotificationSettingActivity reopened = Robolectric.buildActivity(ResidentNotificationSettingActivity.class,
                ResidentNotificationSettingActivity.createIntent(false)).setup().get();
        // Reopening shows the stored switches: resident notification off, battery bar on.
        assertEquals(R.drawable.off, shownRes(rowSwitch(reopened, 0)));
        assertEquals(R.drawable.on, shownRes(rowSwitch(reopened, 1)));
        resident.destroy();
    }

    @Test
    public void aboutShowsTheVersion() {
        Intent open = tapSettingsTab(R.id.setting_about_us);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, open).setup().get();
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.tv_about_us_app_version)).getText().toString());
    }

    @Test
    public void privacyLinksOpenTheirPages() throws Exception {
        // The server listens at the app's own server_base_url, so privacy links point at it. Each
        // page is keyed by its path name and given a heading and a body.
        LocalServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_base_url));
        LocalServer.pages.put("user_protocal", new String[]{"User agreement", "Terms of use."});
        LocalServer.pages.put("app_protocal", new String[]{"Privacy policy", "What the app keeps."});
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, tapSettingsTab(R.id.setting_privacy)).setup().get();

        assertTrue(openedPage(tap(privacy, R.id.tv_user_privacy)).contains("<h1>User agreement</h1>"));
        assertTrue(openedPage(tap(privacy, R.id.tv_app_privacy)).contains("<h1>Privacy policy</h1>"));
    }

    /** The page the browser screen loads, fetched from where it points. */
    static String openedPage(Intent intent) throws Exception {
        TalrobexBrowserActivity browser = Robolectric.buildActivity(TalrobexBrowserActivity.class, intent).setup().get();
        // Robolectric's WebView only records the URL it was given. The page is fetched directly
        // from that URL, and try-with-resources closes the stream.
        String url = shadowOf((WebView) browser.webView).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
