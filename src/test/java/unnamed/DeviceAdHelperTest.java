package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeviceAdHelperTest {

    @Test
    public void topActivityIsTheNewestLiveOneAndStoppedAppIsInBackground() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), DeviceAdHelper.getTopActivity());
        assertFalse(DeviceAdHelper.isAppInBackground());

        // Finishing the newest activity makes the earlier one the top again.
        second.get().finish();
        assertSame(first.get(), DeviceAdHelper.getTopActivity());

        // Only after both activities are stopped does the app count as being in the background.
        first.pause().stop();
        second.pause().stop();
        assertTrue(DeviceAdHelper.isAppInBackground());
    }
}
