package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.superpower.good.R;
import com.talrobex.battery.application.BatteryApplication;
import com.talrobex.battery.business.clean.RunningAppsShadow;
import com.talrobex.battery.business.clean.trash.HardwareClearSettingAct;
import com.talrobex.battery.business.settings.AutoCoolingSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The auto-cooling and clean settings, and what they change in cooling and cleaning. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsShadow.class)
public class CleanSettingsTest {

    @Before
    public void setUp() {
        RunningAppsShadow.startThreeApps();
        ScanManager.getInstance().whitelist.clear();
        PreferenceHelper.putBoolean(BatteryApplication.KEY_PRIVACY_ACCEPTED, true, null);
        AutoCoolManager.instance = null;
    }

    static View row(Activity screen, int position) {
        // The looper is idled first so the list has laid out its rows.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.lv_list);
        // getChildAt counts from the first visible row, so the adapter position is shifted by it.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static int shownRes(View row) {
        // Gives the drawable resource the switch shows, for example R.drawable.on.
        return shadowOf(((ImageButton) row.findViewById(R.id.ib_switcher)).getDrawable()).getCreatedFromResId();
    }

    static int rowOf(AutoCoolingSettingActivity screen, String pkg) {
        for (int i = 0; i < screen.items.size(); i++) {
            if (screen.items.get(i).schedule != null && pkg.equals(screen.items.get(i).schedule.packageName)) {
                return i;
            }
        }
        // Returns -1 when no item has a schedule for the package.
        return -1;
    }

    @Test
    public void autoCoolingUsesTheThresholdAndIgnoreListSetOnScreen() throws Exception {
        // 34 °C: below the default threshold of 35
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 340));
        AutoCoolingSettingActivity screen = Robolectric.buildActivity(AutoCoolingSettingActivity.class).setup().get();
        // Row 0 holds the auto-cooling switch.
        row(screen, 0).findViewById(R.id.ib_switcher).performClick();
        View bar = row(screen, 0).findViewById(R.id.ll_progress);
        // The bar is split into 11 slots. A touch at 3.5 slots lands mid-way in the fourth, which
        // the reopened screen shows by making iv_bar33 visible.
        float slot = bar.getWidth() / 11f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slot * 3.5f, 5, 0));
        // Switching on HOT's row keeps HOT out of cooling, as the last check confirms.
        row(screen, rowOf(screen, RunningAppsShadow.HOT)).findViewById(R.id.ib_switcher).performClick();
        // Turning the switch on started the timer. It is cancelled so only fireTimer runs the
        // task.
        AutoCoolManager.getInstance().coolingTimer.cancel();

        AutoCoolingSettingActivity reopened = Robolectric.buildActivity(AutoCoolingSettingActivity.class).setup().get();
        assertEquals(R.drawable.on, shownRes(row(reopened, 0)));
        assertEquals(View.VISIBLE, row(reopened, 0).findViewById(R.id.iv_bar33).getVisibility());
        assertEquals(R.drawable.on, shownRes(row(reopened, rowOf(reopened, RunningAppsShadow.HOT))));

        // A new manager is built so it works from what the screen saved.
        AutoCoolManager.instance = null;
        AutoCoolManager manager = AutoCoolManager.getInstance();
        AutoCoolManagerTest.fireTimer(manager);
        RunningAppsShadow.waitFor(() -> !manager.isCooling);
        // Cooling runs at 34 °C, so the threshold picked on the bar is below the default.
        // Something is stopped, yet HOT is spared.
        assertFalse(RunningAppsShadow.stopped.isEmpty());
        assertFalse(RunningAppsShadow.stopped.contains(RunningAppsShadow.HOT));
    }

    @Test
    public void appKeptOnTheCleanSettingsIsLeftOutOfScans() {
        HardwareClearSettingAct screen = Robolectric.buildActivity(HardwareClearSettingAct.class).setup().get();
        int news = -1;
        for (int i = 0; i < screen.apps.size(); i++) {
            if (screen.apps.get(i).packageName.equals(RunningAppsShadow.NEWS)) {
                news = i;
            }
        }
        row(screen, news).findViewById(R.id.ib_switcher).performClick();

        HardwareClearSettingAct reopened = Robolectric.buildActivity(HardwareClearSettingAct.class).setup().get();
        assertEquals(R.drawable.on, shownRes(row(reopened, news)));
        for (AppScanner.AppInfo app : new AppScanner(RuntimeEnvironment.getApplication()).scanApps()) {
            assertTrue(!app.packageName.equals(RunningAppsShadow.NEWS));
        }
        // Keeping an app on this screen also puts it in the stored whitelist, which scanApps
        // leaves out.
        assertTrue(WhitelistManager.loadWhitelistMap().containsKey(RunningAppsShadow.NEWS));
    }
}
