package com.talrobex.battery.business.opt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.superpower.good.R;
import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.battery.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.PowerSaveRecord;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MainOptActivityTest {
    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // The screen's spinner repeats endlessly: with frames that move the clock on by themselves
        // the looper never runs dry, so frames come only when the test moves the clock.
        ShadowChoreographer.setPaused(true);
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        // a made-up battery at 60 %
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 60)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // bright screen, 10 minute timeout; the user let the app change system settings
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // On the 0–255 scale 230 is above half, so the run lowers it to 127, half of 255 rounded
        // down.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 230);
        // 10 minutes in ms; the run writes 60000, one minute.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // two apps running in the background
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : new String[]{"com.example.reader", "com.example.video"}) {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, 100, new String[]{pkg});
            // Cached importance marks both apps as background processes.
            info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            processes.add(info);
        }
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(processes);
    }

    /** The next screen of the given class that was opened, or null. */
    private static Intent nextScreen(Activity activity, Class<?> screen) {
        Intent next;
        // Each call consumes started intents, skipping other screens, so an intent already taken
        // is not found twice.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    private MainOptActivity openFromHome(MainActivity main) {
        main.homeFragment.getView().findViewById(R.id.home_power_save).performClick();
        Intent intent = nextScreen(main, MainOptActivity.class);
        assertNotNull(intent);
        return Robolectric.buildActivity(MainOptActivity.class, intent).setup().get();
    }

    /** Runs the screen's timers, tasks and animations until it opens the result page. */
    private static Intent waitForResultPage(MainOptActivity activity) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep plus 200 ms of looper time, about 100 s of looper
        // clock. Returns null if the result page never opens.
        for (int i = 0; i < 500; i++) {
            Intent next = nextScreen(activity, CommonResultActivity.class);
            if (next != null) {
                return next;
            }
            // its timers and tasks run on real threads
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return null;
    }

    @Test
    public void savesPowerReportsTheMinutesAndShowsTheResultAgainWithinTenMinutes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home screen finish starting before its button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        MainOptActivity activity = openFromHome(main);
        Intent result = waitForResultPage(activity);

        // 50 % brightness (no light sensor) and a one-minute timeout were written
        assertEquals(127, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        // at 60 % the seven items gain 7 + 4 + 12 + 9 + 3 + 6 + 3 minutes
        assertEquals("44 min", activity.boostTimeText.getText().toString());
        assertEquals(44, PowerSaveRecord.getBoostTime());
        assertNotNull(result);
        assertEquals(CommonResultActivity.class.getName(), result.getComponent().getClassName());
        // Both runs must open the result page with this same page type.
        assertEquals(13, result.getIntExtra("extra_page_type", 0));

        // a second run within 10 minutes goes straight to the result
        MainOptActivity again = openFromHome(main);
        Intent direct = nextScreen(again, CommonResultActivity.class);
        assertNotNull(direct);
        assertEquals(13, direct.getIntExtra("extra_page_type", 0));
        assertTrue(again.isFinishing());
    }

    @Test
    public void aScreenAlreadyDimmerThanHalfKeepsItsSettings() {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 80);

        // Runs the task body directly on the test thread with a bare activity, so no screen or
        // looper is involved.
        new MainOptActivity.BoostTask(Robolectric.buildActivity(Activity.class).get()).doInBackground();

        // 80 is already below half of 255, so neither brightness nor the timeout is written. The
        // gain is still 44 min.
        assertEquals(80, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
        assertEquals(600000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals(44, PowerSaveRecord.getBoostTime());
    }
}
