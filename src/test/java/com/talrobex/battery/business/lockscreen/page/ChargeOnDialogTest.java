package com.talrobex.battery.business.lockscreen.page;

import static com.talrobex.battery.business.result.ResultInterstitialTest.serveAd;
import static com.talrobex.battery.business.result.ResultInterstitialTest.viewWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.superpower.good.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import unnamed.AdsConfigManager;

import unnamed.GeneralAdManager;
import unnamed.ResultUrlProvider;

@RunWith(RobolectricTestRunner.class)
public class ChargeOnDialogTest {

    @Test
    public void chargingPageShowsBatteryFromStickyBroadcast() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The page reads this sticky broadcast. Level 56 of scale 100 gives "56%". Temperature is
        // in tenths of a degree, so 312 is 31.2, shown as 31°C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 56)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        // The page needs this slot, or it closes, as pageWithoutAdSlotCloses shows.
        GeneralAdManager.getInstance().handleAdConfig("lock_screen_key",
                new JSONObject("{\"style\":1,\"ad_id\":\"lock_screen_banner\"}"));

        // Started as MainActivity starts it on "open_charge_pop_activity_action".
        Intent intent = new Intent(app, ChargeOnDialog.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        ChargeOnDialog page = Robolectric.buildActivity(ChargeOnDialog.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(page.isFinishing());
        assertEquals("Charging 56%", page.weatherView.getText().toString());
        assertEquals("Battery 31°C", page.temperatureView.getText().toString());
    }

    @Test
    public void pageInTheDefaultStyleShowsTheBannerItsTriggerLoadedAhead() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer.start(app.getString(R.string.server_base_url));
        // Cleared so the trigger receiver is registered afresh in this test.
        GeneralAdManager.getInstance().triggerReceiverRegistered = false;
        try {
            // Each pair is a source id and the ad_id its banner shows.
            for (String[] source : new String[][]{{"1", "tt_lock"}, {"2", "gdt_lock"}}) {
                serveAd("lock_screen_banner", source);
                LocalServer.configs.put("adCountLimitConfig", new JSONObject("{\"lock_screen_key\":{\"ad_id\":\"lock_screen_banner\"}}"));
                // Runs the loader on this thread, and the 200 ms idle lets its results land.
                new AdsConfigManager.AdCountLimitLoader().run();
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

                // A page seen for over a second drops its banner; the next one is loaded ahead for the next plug-in.
                for (int plugIn = 0; plugIn < 2; plugIn++) {
                    ActivityController<ChargeOnDialog> page = Robolectric.buildActivity(ChargeOnDialog.class,
                            new Intent(app, ChargeOnDialog.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK)).setup();
                    ShadowLooper.idleMainLooper();
                    assertFalse(page.get().isFinishing());
                    viewWith(page.get().adContainer, "Ad " + source[1]);
                    // The page times how long it was up by the wall clock.
                    Thread.sleep(1100);
                    // Full teardown lets the page give up its banner before the next plug-in.
                    page.pause().stop().destroy();
                    ShadowLooper.idleMainLooper();
                }
            }
        } finally {
            // Clears the shared server configs and manager state so later tests do not see this
            // slot or its ads.
            LocalServer.configs.remove("ldsAdsNewConfig");
            LocalServer.configs.remove("adCountLimitConfig");
            GeneralAdManager.getInstance().working = false;
            GeneralAdManager.getInstance().adItems.clear();
        }
    }

    @Test
    public void pageWithoutAdSlotCloses() {
        // With the slot gone, the page finishes during setup.
        GeneralAdManager.getInstance().adItems.remove("lock_screen_key");
        ChargeOnDialog page = Robolectric.buildActivity(ChargeOnDialog.class).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void newsThatFailedToLoadShowsWhenThePageIsBroughtBackOnline() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GeneralAdManager.getInstance().handleAdConfig("lock_screen_key",
                new JSONObject("{\"style\":1,\"ad_id\":\"lock_screen_banner\"}"));
        Intent intent = new Intent(app, ChargeOnDialog.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        ActivityController<ChargeOnDialog> controller = Robolectric.buildActivity(ChargeOnDialog.class, intent).setup();
        ChargeOnDialog page = controller.get();
        WebView news = (WebView) page.webView.webView;
        String url = ResultUrlProvider.getUrl(12);

        // Offline, the news page fails and stays hidden.
        WebViewClient client = shadowOf(news).getWebViewClient();
        // Plays a complete failed load: error, then progress 100, then finished. The page hides
        // the news only after seeing all three.
        client.onReceivedError(news, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        shadowOf(news).getWebChromeClient().onProgressChanged(news, 100);
        client.onPageFinished(news, url);
        assertEquals(View.GONE, page.webView.getVisibility());

        // The page is brought back while online and loads the news again, which now succeeds.
        shadowOf(news).performSuccessfulPageLoadClientCallbacks();
        controller.newIntent(intent);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.webView.getVisibility());
    }
}
