package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;

import com.talrobex.battery.application.BatteryApplication;
import com.talrobex.battery.business.clean.RunningAppsShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsShadow.class)
public class AutoCoolManagerTest {

    @Before
    public void setUp() {
        RunningAppsShadow.startThreeApps();
        // Music is whitelisted and news is on the ignore list, so of the three started apps only
        // HOT may be stopped.
        ScanManager.getInstance().whitelist.clear();
        ScanManager.getInstance().whitelist.put(RunningAppsShadow.MUSIC, RunningAppsShadow.MUSIC);
        // EXTRA_TEMPERATURE is in tenths of a degree: 400 is 40.0 °C, above the threshold of 38
        // set below.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 400));
        PreferenceHelper.putBoolean(BatteryApplication.KEY_PRIVACY_ACCEPTED, true, null);
        PreferenceHelper.putInt("auto_cooling_threshold_value", 38, null);
        // The user ignores "news" in the auto-cooling settings.
        PreferenceHelper.putString("auto_cooling_ignore_list", "{\"" + RunningAppsShadow.NEWS + "\":true}", null);
        // Clearing the singleton makes getInstance build a new manager instead of reusing one from
        // an earlier test.
        AutoCoolManager.instance = null;
    }

    /** Runs the task the 5-minute timer runs. */
    static void fireTimer(AutoCoolManager manager) throws Exception {
        // Anonymous classes are numbered $1, $2 and so on. The first one that is a TimerTask is
        // taken as the timer's task. If none of $1 to $9 is one, nothing runs.
        for (int i = 1; i < 10; i++) {
            Class<?> c = Class.forName("unnamed.AutoCoolManager$" + i);
            if (TimerTask.class.isAssignableFrom(c)) {
                // The anonymous class's constructor takes the enclosing manager.
                java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor(AutoCoolManager.class);
                ctor.setAccessible(true);
                ((TimerTask) ctor.newInstance(manager)).run();
                return;
            }
        }
    }

    @Test
    public void switchedOnAboveThresholdStopsAppsOutsideIgnoreList() throws Exception {
        PreferenceHelper.putBoolean("auto_cooling_threshold_switch", true, null);
        // Scheduled where the app starts.
        StartupHelper.start(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get());
        AutoCoolManager manager = AutoCoolManager.getInstance();
        assertTrue(manager.coolingTimer != null);
        // The real timer is cancelled so that only fireTimer runs the task.
        manager.coolingTimer.cancel();

        fireTimer(manager);
        // Cooling ends asynchronously, so the test polls until isCooling clears before reading the
        // stopped apps.
        RunningAppsShadow.waitFor(() -> !manager.isCooling);
        assertEquals(Arrays.asList(RunningAppsShadow.HOT), RunningAppsShadow.stopped);
    }

    @Test
    public void switchedOffLeavesAppsAlone() throws Exception {
        PreferenceHelper.putBoolean("auto_cooling_threshold_switch", false, null);
        AutoCoolManager manager = AutoCoolManager.getInstance();
        fireTimer(manager);
        // There is no flag to wait on when switched off. The sleep gives a wrongly started run
        // time to stop an app.
        Thread.sleep(300);
        assertTrue(RunningAppsShadow.stopped.isEmpty());
    }

    /** A device with so many apps that listing them fails while failing is set. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class PackageListShadow extends ShadowApplicationPackageManager {
        static boolean failing;

        @Implementation
        @Override
        public List<PackageInfo> getInstalledPackages(int flags) {
            if (failing) {
                throw new RuntimeException("android.os.TransactionTooLargeException");
            }
            return super.getInstalledPackages(flags);
        }
    }

    @Test
    @Config(shadows = PackageListShadow.class)
    public void aFailedListingOfTheAppsKeepsTheIgnoreList() throws Exception {
        PreferenceHelper.putBoolean("auto_cooling_threshold_switch", true, null);
        AutoCoolManager manager = AutoCoolManager.getInstance();
        PackageListShadow.failing = true;
        // A failed listing gives an empty list. Cooling afterwards must still honour the stored
        // ignore list for news.
        assertTrue(manager.loadApps().isEmpty());
        PackageListShadow.failing = false;

        fireTimer(manager);
        RunningAppsShadow.waitFor(() -> !manager.isCooling);
        assertEquals(Arrays.asList(RunningAppsShadow.HOT), RunningAppsShadow.stopped);
    }
}
