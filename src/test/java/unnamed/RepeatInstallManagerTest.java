package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RepeatInstallManagerTest {

    @Test
    public void aDownloadedApkIsOfferedAgainOnlyWhileTheAppIsInTheBackgroundAndAtMostTenTimes() throws Exception {
        // Each test gets new storage folders, so the old FileProvider path cache is dropped first.
        forgetFileProviderPaths();
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(AdUtils.getApkDownloadDir(), "star.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[1024]);
        }
        RepeatInstallManager manager = new RepeatInstallManager();
        manager.start();

        // A resumed activity means the app is in the foreground, and no install is offered then.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        manager.tryInstallNext();
        assertNull(shadowOf(app).getNextStartedActivity());

        // The user leaves the app; each reminder alarm now asks for the install, ten times in all.
        screen.pause().stop();
        // Twelve tries against a limit of ten, so the last two must start nothing.
        for (int i = 0; i < 12; i++) {
            manager.tryInstallNext();
        }
        int offers = 0;
        Intent started;
        // getNextStartedActivity removes each intent it returns; the loop drains them all.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            offers++;
        }
        assertEquals(10, offers);
    }

    @Test
    public void aNewApkFoundAfterEveryQueuedOneReachedItsLimitGetsAReminderAlarm() throws Exception {
        forgetFileProviderPaths();
        Application app = RuntimeEnvironment.getApplication();
        new File(AdUtils.getApkDownloadDir(), "moon.apk").createNewFile();
        RepeatInstallManager manager = new RepeatInstallManager();
        manager.start();
        // The activity is stopped at once, so the app is in the background from the start.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();

        // Each reminder alarm goes off and asks for the install, until moon.apk had its ten.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The loop stops once no alarm is scheduled. The 12 bounds it in case the alarm never goes
        // away.
        for (int i = 0; i < 12 && alarms.getNextScheduledAlarm() != null; i++) {
            manager.tryInstallNext();
        }
        // After moon.apk's ten offers, no reminder alarm is left.
        assertNull(alarms.peekNextScheduledAlarm());

        // A later rescan finds a new download: its reminder alarm is armed.
        new File(AdUtils.getApkDownloadDir(), "sun.apk").createNewFile();
        // The alarm must be armed again even though the queue had gone idle.
        manager.scanLocalApks(false);
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    /** FileProvider keeps each authority's folders in a static cache; a new test has new folders. */
    static void forgetFileProviderPaths() throws Exception {
        // Reads the private static field "sCache" by name; this breaks if FileProvider renames it.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
