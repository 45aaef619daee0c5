package com.talrobex.battery.business.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ralrobex.sdk.R;

import com.talrobex.battery.business.result.CommonResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import unnamed.BoostPolicy;
import unnamed.PreferenceHelper;
import unnamed.ProcessClearHelper;
import unnamed.ScanManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsShadow.class)
public class MemoryBoostActivityTest {

    @Before
    public void setUp() throws Exception {
        RunningAppsShadow.startThreeApps();
        // ScanManager is made once per JVM, so its stopping helper may hold an earlier test's
        // application, whose activity manager this test's device doesn't see.
        java.lang.reflect.Field helper = ScanManager.class.getField("processClearHelper");
        helper.setAccessible(true);
        helper.set(ScanManager.getInstance(), new ProcessClearHelper(RuntimeEnvironment.getApplication(), ScanManager.getInstance()));
        ScanManager.getInstance().whitelist.clear();
        ScanManager.getInstance().whitelist.put(RunningAppsShadow.MUSIC, RunningAppsShadow.MUSIC);
        // With no last boost time stored, the quiet time is not in effect, so the first test scans
        // instead of skipping to the result.
        PreferenceHelper.remove(BoostPolicy.KEY_LAST_BOOST_TIME);
    }

    @Test
    public void boostListsAppsStopsTickedOnesAndHandsFreedMemoryOn() throws Exception {
        MemoryBoostActivity activity = Robolectric.buildActivity(MemoryBoostActivity.class, MemoryBoostActivity.createIntent()).setup().get();
        RunningAppsShadow.waitFor(() -> activity.appItems.size() == 3);

        assertEquals(3, activity.appItems.size());
        // The whitelisted app starts unticked; the other two are ticked: 500 MB.
        assertEquals("2", activity.cleanableCountText.getText().toString());
        assertEquals("500", activity.totalMemText.getText().toString());

        // The user keeps "hot" running by tapping it.
        activity.appRecycler.measure(0, 0);
        // After measure(0, 0) (unspecified size), this layout creates view holders for the rows,
        // which the clicks and icon checks below need.
        activity.appRecycler.layout(0, 0, 1080, 1920);
        int hot = 1;
        assertEquals(RunningAppsShadow.HOT, activity.appItems.get(hot).packageName);
        // Ticked apps show the check mark, the kept (whitelisted) one the lock.
        for (int i = 0; i < 3; i++) {
            boolean kept = activity.appItems.get(i).packageName.equals(RunningAppsShadow.MUSIC);
            assertEquals(kept ? R.drawable.icon_locked : R.drawable.ic_check_sel_app, stateIcon(activity, i));
        }
        // Adapter positions count header rows too, so the header count is added to the list index.
        activity.appRecycler.findViewHolderForAdapterPosition(activity.appAdapter.getHeaderLayoutCount() + hot).itemView.performClick();
        assertEquals("1", activity.cleanableCountText.getText().toString());

        activity.clearButton.performClick();
        RunningAppsShadow.waitFor(() -> !RunningAppsShadow.stopped.isEmpty());
        // Advances four seconds so the timed steps after stopping run and the result screen is
        // started.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(Arrays.asList(RunningAppsShadow.NEWS), RunningAppsShadow.stopped);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(5, result.getIntExtra("extra_page_type", 0));
        assertEquals(1, result.getIntExtra("extra_boost_total_release_count", 0));
        // 500 MB covered hot plus news, and news alone frees 300 MB, so hot accounts for 200 MB.
        assertEquals(300L * 1024 * 1024, result.getLongExtra("extra_boost_released_freedsize", 0));
        assertTrue(activity.isFinishing());
    }

    /** The state icon the list shows for the app at index. */
    private static int stateIcon(MemoryBoostActivity activity, int index) {
        View row = activity.appRecycler.findViewHolderForAdapterPosition(activity.appAdapter.getHeaderLayoutCount() + index).itemView;
        // Compares the resource id the drawable was created from, not the drawable object.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void boostWithinQuietTimeGoesStraightToResult() {
        // The last boost was one minute ago, inside the three-minute quiet time, so nothing is
        // scanned or stopped.
        PreferenceHelper.putLong(BoostPolicy.KEY_LAST_BOOST_TIME, System.currentTimeMillis() - 60 * 1000, null);
        MemoryBoostActivity activity = Robolectric.buildActivity(MemoryBoostActivity.class, MemoryBoostActivity.createIntent()).setup().get();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(5, result.getIntExtra("extra_page_type", 0));
        // The default of -1 makes a missing extra fail, so the 0 must be put in the intent
        // explicitly.
        assertEquals(0, result.getIntExtra("extra_boost_total_release_count", -1));
        assertTrue(activity.isFinishing());
        assertTrue(RunningAppsShadow.stopped.isEmpty());
    }

    @Test
    public void quietTimeEndsAfterThreeMinutes() {
        // False here only because setUp removed the stored boost time.
        assertFalse(BoostPolicy.shouldSkip());
        PreferenceHelper.putLong(BoostPolicy.KEY_LAST_BOOST_TIME, System.currentTimeMillis() - 2 * 60 * 1000, null);
        assertTrue(BoostPolicy.shouldSkip());
        // Two minutes ago skips and four minutes ago does not, so the cut-off lies between them.
        PreferenceHelper.putLong(BoostPolicy.KEY_LAST_BOOST_TIME, System.currentTimeMillis() - 4 * 60 * 1000, null);
        assertFalse(BoostPolicy.shouldSkip());
    }
}
