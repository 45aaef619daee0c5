package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.superpower.good.R;
import com.talrobex.business.ad.AdsConfig;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsConfigManagerTest {

    @Before
    public void startServer() throws Exception {
        LocalServer.start(SystemUtils.app.getString(R.string.server_base_url));
        // Only gdt_1 (weight 3) and tt_1 (weight 1) are usable. One of the other entries has no ad
        // id and the other has weight 0.
        LocalServer.configs.put("ldsAdsNewConfig", new JSONObject("{\"general_pos_ad\":["
                + "{\"source\":2,\"ad_id\":\"gdt_1\",\"weight\":3},"
                + "{\"source\":1,\"ad_id\":\"tt_1\",\"weight\":1},"
                + "{\"source\":4,\"ad_id\":\"\",\"weight\":5},"
                + "{\"source\":6,\"ad_id\":\"jd_1\",\"weight\":0}]}"));
        // The negative limit for result_back_ad is expected to be stored as 0 under
        // max_common_ad_count_key.
        LocalServer.configs.put("adCountLimitConfig", new JSONObject(
                "{\"splash_ad\":{\"max_pop_times\":3},\"result_back_ad\":{\"max_pop_times\":-2}}"));
    }

    /** Runs the config pulls that are due, as the main screen's start does, on this thread. */
    public static void pullDueConfigs() {
        // A config pull that an earlier test's application left in flight would skip this one.
        AdsConfigManager.AdsConfigLoader.inRequest = false;
        AdsConfigManager.AdCountLimitLoader.inRequest = false;
        for (LoadTask task : AdsConfigManager.InstanceHolder.instance.createLoadTasks(null)) {
            task.run();
        }
    }

    private static void pull() {
        pullDueConfigs();
        // Idling the main looper lets anything the pulls posted there run before the checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pulledConfigIsCachedAndPositionGivesWeightedValidEntries() {
        pull();
        assertTrue(PreferenceHelper.getString("local_ldsadsconfig", "").contains("gdt_1"));

        int gdtFirst = 0;
        for (int i = 0; i < 2000; i++) {
            List<AdsConfig> ads = AdsConfigManager.InstanceHolder.instance.getAds("general_pos_ad");
            // The entry without an ad id and the one with weight 0 are left out.
            assertEquals(2, ads.size());
            if ("gdt_1".equals(ads.get(0).adId)) {
                gdtFirst++;
            }
        }
        // Weights 3 : 1 put the gdt entry first about three times in four.
        assertTrue(String.valueOf(gdtFirst), gdtFirst > 1350 && gdtFirst < 1650);
    }

    @Test
    public void configsArePulledAtMostOnceADayAndLimitsAreStored() {
        pull();
        assertEquals(3, PreferenceHelper.getInt("max_splash_ad_count_key", 0, "sp_mm_ad_times"));
        assertEquals(0, PreferenceHelper.getInt("max_common_ad_count_key", -1, "sp_mm_ad_times"));
        // Right after a pull nothing is due, so the same day does not pull again.
        assertTrue(AdsConfigManager.InstanceHolder.instance.createLoadTasks(null).isEmpty());

        // Setting the ad config's pull time 25 hours back puts it past a day. The limit config's
        // time is untouched, so only the ad config is due.
        long dayAndHourAgo = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
        PreferenceHelper.putLong("last_pull_ldsadsconfig_time", dayAndHourAgo, null);
        List<LoadTask> tasks = AdsConfigManager.InstanceHolder.instance.createLoadTasks(null);
        assertEquals(1, tasks.size());
        assertEquals("ldsAdsNewConfig", ((ConfigLoader) tasks.get(0)).getConfigKey());
    }
}
