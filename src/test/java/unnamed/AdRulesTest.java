package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrobex.business.ad.AdsConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    @Test
    public void pickRandomAdFollowsTheWeightsAndSkipsInvalidEntries() throws Exception {
        AdsConfigManager manager = AdsConfigManager.InstanceHolder.instance;
        // Only the gdt and tt entries may be picked. The empty ad id and source 9 each carry
        // weight 50, so a single pick of either fails the loop.
        manager.parseAdsConfig(new JSONObject("{\"task_banner\":["
                + "{\"source\":2,\"ad_id\":\"gdt\",\"weight\":3},"
                + "{\"source\":1,\"ad_id\":\"tt\",\"weight\":1},"
                + "{\"source\":4,\"ad_id\":\"\",\"weight\":50},"
                + "{\"source\":9,\"ad_id\":\"unknown\",\"weight\":50}],"
                + "\"off_banner\":[{\"source\":2,\"ad_id\":\"gdt\",\"weight\":0}]}"), false);
        int gdt = 0;
        // With 4000 draws at 3 : 1 the expected gdt count is 3000, with a standard deviation near
        // 27. The 2800 to 3200 band allows about seven of those.
        for (int i = 0; i < 4000; i++) {
            AdsConfig picked = manager.pickRandomAd("task_banner");
            assertTrue(picked.adId, "gdt".equals(picked.adId) || "tt".equals(picked.adId));
            if ("gdt".equals(picked.adId)) {
                gdt++;
            }
        }
        // 3 : 1 gives gdt about three picks in four.
        assertTrue(String.valueOf(gdt), gdt > 2800 && gdt < 3200);
        // A position whose only entry has weight 0 gives null instead of that entry.
        assertNull(manager.pickRandomAd("off_banner"));
    }

    @Test
    public void interstitialShowsAreCappedPerDay() {
        // Before the limit config has come there is no cap.
        assertFalse(ChapingAdManager.reachedShowLimit());
        // With a cap of 2, the second counted show reaches the limit.
        PreferenceHelper.putInt("max_common_ad_count_key", 2, "sp_mm_ad_times");
        ChapingAdManager.countShow();
        assertFalse(ChapingAdManager.reachedShowLimit());
        ChapingAdManager.countShow();
        assertTrue(ChapingAdManager.reachedShowLimit());
        // Yesterday's shows do not count today.
        PreferenceHelper.putString("show_day_common_ad", "20000101", "sp_mm_ad_times");
        assertFalse(ChapingAdManager.reachedShowLimit());
        ChapingAdManager.countShow();
        assertEquals(1, PreferenceHelper.getInt("show_times_common_ad", 0, "sp_mm_ad_times"));
    }
}
