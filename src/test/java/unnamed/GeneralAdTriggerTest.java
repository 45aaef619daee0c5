package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.superpower.good.R;
import com.talrobex.battery.business.ad.GeneralAdActivity;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GeneralAdTriggerTest {

    @Before
    public void pullConfigs() throws Exception {
        LocalServer.start(SystemUtils.app.getString(R.string.server_base_url));
        // A single gdt entry with no weight still gives the ad shown below.
        LocalServer.configs.put("ldsAdsNewConfig", new JSONObject("{\"general_pos_ad\":[{\"source\":2,\"ad_id\":\"gdt_pop\"}]}"));
        // unlock_key may pop once a day and home_key three times. home_key is listed under
        // auto_pause_triggers, which the screen-off test relies on.
        LocalServer.configs.put("adCountLimitConfig", new JSONObject("{\"unlock_key\":{\"max_pop_times\":1},"
                + "\"home_key\":{\"max_pop_times\":3},\"auto_pause_triggers\":[\"home_key\"]}"));
        // The receivers of an earlier test's application are gone with it.
        GeneralAdManager.getInstance().triggerReceiverRegistered = false;
        AdsConfigManagerTest.pullDueConfigs();
        // Up to 200 ms of main-looper time lets the pulled configs be applied before the tests
        // send events.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @After
    public void tearDown() {
        LocalServer.configs.remove("ldsAdsNewConfig");
        LocalServer.configs.remove("adCountLimitConfig");
        // This reset makes the next test's manager start idle and with no queued ads.
        GeneralAdManager.getInstance().working = false;
        GeneralAdManager.getInstance().adItems.clear();
    }

    private static Intent sendAndGetStarted(Intent event) {
        Application app = (Application) SystemUtils.app;
        app.sendBroadcast(event);
        ShadowLooper.idleMainLooper();
        // Returns null when the broadcast started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void unlockingShowsTheConfiguredAdOnceADay() {
        Intent started = sendAndGetStarted(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(GeneralAdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("unlock_key", started.getStringExtra("extra_trigger_type"));

        ActivityController<GeneralAdActivity> page = Robolectric.buildActivity(GeneralAdActivity.class, started).setup();
        // Half a second of looper time lets the ad load into ad_container.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        FrameLayout container = page.get().findViewById(R.id.ad_container);
        assertEquals(1, container.getChildCount());
        page.get().finish();
        // The page is taken through its full teardown before the next unlock is sent.
        page.pause().stop().destroy();

        // The day's one pop-up is used up.
        assertNull(sendAndGetStarted(new Intent(Intent.ACTION_USER_PRESENT)));
        assertFalse(AdFrequencyManager.getInstance().getConfig("unlock_key").canShow());
    }

    @Test
    public void homeKeyIsPausedWhileTheScreenIsOffAndUnconfiguredEventsShowNothing() {
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        // Screen off pauses home_key, and user present resumes it.
        GeneralAdManager.getInstance().autoPauseTrigger.onScreenOff();
        assertNull(sendAndGetStarted(home));
        GeneralAdManager.getInstance().autoPauseTrigger.onUserPresent();
        assertEquals("home_key", sendAndGetStarted(home).getStringExtra("extra_trigger_type"));
        // Power connected has no config, so nothing starts.
        assertNull(sendAndGetStarted(new Intent(Intent.ACTION_POWER_CONNECTED)));
    }
}
