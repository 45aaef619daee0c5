package com.talrobex.battery.business.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.superpower.good.R;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.ad.view.gdt.GDTFullScreenInterstitialAdView;
import com.talrobex.battery.business.result.fragment.CommonResultFragment;
import com.talrobex.battery.business.result.fragment.ScreenAdFragment;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdEventListener;
import unnamed.AdsConfigManager;
import unnamed.ChapingAdManager;
import unnamed.AdsConfigManagerTest;
import unnamed.SystemUtils;

/**
 * Tests of the interstitial shown ahead of the result list. Statics are reset after each test, as
 * in the list page tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultInterstitialTest {

    /**
     * adCountLimitConfig is removed too, so one test's show cap cannot block another test's ads.
     */
    @After
    public void tearDown() {
        ChapingAdManager.instance = null;
        LocalServer.configs.remove("ldsAdsNewConfig");
        LocalServer.configs.remove("adCountLimitConfig");
        AdsConfigManager.InstanceHolder.instance.adsByPosition = null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What the junk clean screen does while it cleans, then the result page it opens. */
    private static ActivityController<CommonResultActivity> cleanThenOpenResult() {
        // The 100 ms of looper time lets the load that init starts finish before the page is
        // built.
        ChapingAdManager.getInstance().init(RuntimeEnvironment.getApplication(), 1, "trash_clean_chaping");
        idle(100);
        ActivityController<CommonResultActivity> page = Robolectric.buildActivity(CommonResultActivity.class,
                CommonResultActivity.createIntent(1, new Bundle())).setup();
        // The done animation, then the interstitial page's short wait.
        idle(2000);
        return page;
    }

    @Test
    public void resultPageShowsTheInterstitialOnceWithinTheShowCap() throws Exception {
        LocalServer.start(SystemUtils.app.getString(R.string.server_base_url));
        LocalServer.configs.put("ldsAdsNewConfig", new JSONObject(
                "{\"trash_clean_chaping\":[{\"source\":2,\"ad_id\":\"gdt_chaping\",\"weight\":1}]}"));
        // max_pop_times 1 allows a single show, so the second clean below must find no ad.
        LocalServer.configs.put("adCountLimitConfig", new JSONObject("{\"result_back_ad\":{\"max_pop_times\":1}}"));
        // Pulls the served configs before any clean starts.
        AdsConfigManagerTest.pullDueConfigs();
        idle(100);

        ActivityController<CommonResultActivity> first = cleanThenOpenResult();
        ScreenAdFragment adPage = (ScreenAdFragment) first.get().currentFragment;
        GDTFullScreenInterstitialAdView ad = (GDTFullScreenInterstitialAdView) adPage.adContainer.getChildAt(0);
        assertEquals("Ad gdt_chaping", ((TextView) ad.titleView).getText().toString());
        // Leaving the ad page releases the ad: it is not shown a second time.
        first.pause().stop().destroy();
        assertNull(ChapingAdManager.getInstance().renderedAd);

        // The cap of one show a day is reached: the next clean loads no interstitial.
        CommonResultActivity second = cleanThenOpenResult().get();
        assertNull(ChapingAdManager.getInstance().renderedAd);
        assertTrue(second.currentFragment instanceof CommonResultFragment);
    }

    @Test
    public void theInterstitialOfEachSourceShowsAndItsCloseOpensTheResultList() throws Exception {
        LocalServer.start(SystemUtils.app.getString(R.string.server_base_url));
        // Each entry is a source number and the ad id it serves. The manager is reset for each
        // source so an ad from the previous round is not reused.
        for (String[] source : new String[][]{{"1", "tt_chaping"}, {"2", "gdt_chaping"}, {"4", "4004"}}) {
            ChapingAdManager.instance = null;
            serveAd("trash_clean_chaping", source);
            CommonResultActivity page = cleanThenOpenResult().get();
            ScreenAdFragment adPage = (ScreenAdFragment) page.currentFragment;
            // The Kuaishou ad shows itself over the page; the others are drawn in the ad page.
            View ad = source[0].equals("4") ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : adPage.adContainer;
            final List<String> heard = new ArrayList<>();
            // The page's own listener is wrapped, not replaced: each event is recorded and then
            // passed on, so the close still brings up the list.
            final AdEventListener shownBy = adPage.adItem.interactionListener;
            adPage.adItem.interactionListener = new AdEventListener() {
                @Override
                public void onClick(BannerAdView adView) {
                    heard.add("click");
                    shownBy.onClick(adView);
                }

                @Override
                public void onClose(BannerAdView adView) {
                    heard.add("close");
                    shownBy.onClose(adView);
                }
            };
            viewWith(ad, "Ad " + source[1]).performClick();
            viewWith(ad, "Close").performClick();
            // Gives the switch to the list, started by the close, time to run.
            idle(1000);
            assertEquals(Arrays.asList("click", "close"), heard);
            assertTrue(page.currentFragment instanceof CommonResultFragment);
        }
    }

    /** Serves the ad position from one source (its number and ad id) and pulls the ad config as the app does. */
    public static void serveAd(String position, String[] source) throws Exception {
        LocalServer.configs.put("ldsAdsNewConfig", new JSONObject().put(position, new JSONArray().put(new JSONObject()
                .put("source", Integer.parseInt(source[0])).put("ad_id", source[1]).put("weight", 1))));
        // Runs the config loader on this thread instead of waiting for its schedule. The idle
        // after it lets posted work run.
        new AdsConfigManager.AdsConfigLoader(null).run();
        idle(100);
    }

    /** The first view under root whose text or content description holds the text. */
    public static View viewWith(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text that contains the given text, ignoring case, so
        // "Close" may also match longer labels. The first match is taken.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertFalse("no view shows " + text, found.isEmpty());
        return found.get(0);
    }
}
