package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talrobex.battery.application.BatteryApplication;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    @Test
    public void adSourceNumbersMapToTheirNetworkNames() {
        assertEquals("toutiao", AdUtils.getAdSourceName(1));
        assertEquals("gdt", AdUtils.getAdSourceName(2));
        assertEquals("kshou", AdUtils.getAdSourceName(4));
        assertEquals("jd", AdUtils.getAdSourceName(6));
        assertEquals("fxing", AdUtils.getAdSourceName(7));
        // Source 3 has no name and gives an empty string.
        assertEquals("", AdUtils.getAdSourceName(3));
    }

    @Test
    public void removeFromParentTakesTheViewOutOfItsContainer() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(RuntimeEnvironment.getApplication());
        parent.addView(view);

        AdUtils.removeFromParent(view);
        // A second call on a view that already has no parent must not throw.
        AdUtils.removeFromParent(view);

        assertNull(view.getParent());
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void parseJsonGivesJsonNullForEmptyInputAndRejectsBrokenJson() {
        // Empty input gives JsonNull, not null and not an exception.
        assertEquals(JsonNull.INSTANCE, AdUtils.parseJson(new JsonReader(new StringReader(""))));
        assertEquals(3, AdUtils.parseJson(new JsonReader(new StringReader("{\"a\":3}")))
                .getAsJsonObject().get("a").getAsInt());
        try {
            AdUtils.parseJson(new JsonReader(new StringReader("{\"a\":")));
            throw new AssertionError("broken JSON was accepted");
        } catch (JsonSyntaxException expected) {
            // the stream's EOF after a started value is a syntax error
        }
    }

    @Test
    public void sizeForRatioSpansTheScreenWidth() {
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // The ratio is width to height. On a 480-pixel-wide screen, 2.0 gives 480 by 240.
        int[] size = AdUtils.getSizeForRatio(2.0);
        assertEquals(width, size[0]);
        assertEquals(width / 2, size[1]);
    }

    @Test
    public void notifyBarFollowsToolsSwitchUntilTheUserChoseAndOnlyAfterPrivacyAccepted() {
        PreferenceHelper.putBoolean("key_tools", true, "sp_foreground_notification");
        // With the tools switch on but privacy not yet accepted, the bar stays off.
        assertEquals(false, AdUtils.isNotifyBarEnabled());

        PreferenceHelper.putBoolean(BatteryApplication.KEY_PRIVACY_ACCEPTED, true, null);
        assertEquals(true, AdUtils.isNotifyBarEnabled());

        // Once the user's own choice is stored in "c_s_f", it overrides the tools switch.
        PreferenceHelper.putBoolean("temp_notify_bar", false, "c_s_f");
        assertEquals(false, AdUtils.isNotifyBarEnabled());
    }

    @Test
    public void benchmarkAppIsWhitelistedAndSaved() {
        AdUtils.registerBenchmarkWhitelist();

        // The package must be in both the scanner's in-memory map and the stored whitelist map.
        assertTrue(ScanManager.getInstance().whitelist.containsKey("com.talrobex.benchmark"));
        assertTrue(WhitelistManager.loadWhitelistMap().containsKey("com.talrobex.benchmark"));
    }
}
