package com.talrobex.battery.business.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superpower.good.R;
import com.talrobex.ad.view.gdt.GDTExpressedBannerView;
import com.talrobex.ad.view.tt.TTSelfRenderSmallBannerView;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;

import unnamed.AdsConfigManagerTest;
import unnamed.RandomUtils;
import unnamed.SystemUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsShadow.class)
public class TaskScreenBannerTest {

    @Test
    public void coolingScreenShowsTheBannerOfTheSourcePickedByWeight() throws Exception {
        LocalServer.start(SystemUtils.app.getString(R.string.server_base_url));
        // The cooling scan slot gets two sources weighted 3 : 1, so the GDT banner is expected in
        // 3 of 4 draws.
        LocalServer.configs.put("ldsAdsNewConfig", new JSONObject("{\"cooling_scan_banner\":["
                + "{\"source\":2,\"ad_id\":\"gdt_banner\",\"weight\":3},"
                + "{\"source\":1,\"ad_id\":\"tt_banner\",\"weight\":1}]}"));
        // Idling after the pull lets the fetched config reach the main thread before the screen
        // reads it.
        AdsConfigManagerTest.pullDueConfigs();
        ShadowLooper.idleMainLooper();
        RunningAppsShadow.startThreeApps();

        // With these seeds the 3 : 1 draw falls once on each source.
        for (long seed : new long[]{1L, 292L}) {
            // Reseeding before each activity makes the app's draw repeatable.
            RandomUtils.random.setSeed(seed);
            // This mirrors the draw with the same seed. nextInt(4) spans the total weight 3 + 1,
            // and values 0 to 2 map to the weight-3 GDT entry.
            boolean gdtPicked = new Random(seed).nextInt(4) < 3;
            CoolingDownActivity activity = Robolectric.buildActivity(CoolingDownActivity.class, CoolingDownActivity.createIntent()).setup().get();
            ShadowLooper.idleMainLooper();

            ViewGroup container = CoolingDownActivity.getAdContainer(activity);
            assertEquals(1, container.getChildCount());
            View banner = container.getChildAt(0);
            assertEquals(gdtPicked ? GDTExpressedBannerView.class : TTSelfRenderSmallBannerView.class, banner.getClass());
            assertTrue(text(banner).contains(gdtPicked ? "Ad gdt_banner" : "Ad tt_banner"));
        }
    }

    /**
     * Joins the text of every TextView at any depth, adding '|' after each child, so contains()
     * finds a label however deeply it is nested.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }
}
