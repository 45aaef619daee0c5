package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrobex.battery.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WhitelistStartTest {

    @Test
    public void startMergesTheWhitelistIntoTheScanAndSavesIt() {
        // setup() takes the activity through create, start and resume before anything is checked.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the main-looper tasks due within the next second, so work the activity posted
        // during setup has finished before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the benchmark app joins the scan's whitelist and is saved; the scrambled asset is not
        // shipped, so its version stays 0
        assertTrue(ScanManager.getInstance().whitelist.containsKey("com.talrobex.benchmark"));
        assertTrue(WhitelistManager.loadWhitelistMap().containsKey("com.talrobex.benchmark"));
        assertEquals(0, PreferenceHelper.getInt("k_v", 0, "p_w_l"));
    }
}
