package com.talrobex.battery.business.m.luckymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.superpower.good.R;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.AdsConfigManagerTest;
import unnamed.SystemUtils;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Before
    public void configureRewardVideo() throws Exception {
        LocalServer.start(SystemUtils.app.getString(R.string.server_base_url));
        // A single source, so the page always loads gdtRewardAd.
        LocalServer.configs.put("ldsAdsNewConfig", new JSONObject(
                "{\"lucky_money_get_video_ad\":[{\"source\":2,\"ad_id\":\"gdt_reward\",\"weight\":1}]}"));
        AdsConfigManagerTest.pullDueConfigs();
        ShadowLooper.idleMainLooper();
    }

    private static RedEnvelopeRewardVideoActivity playVideo() {
        RedEnvelopeRewardVideoActivity page = Robolectric.buildActivity(RedEnvelopeRewardVideoActivity.class,
                RedEnvelopeRewardVideoActivity.newIntent()).setup().get();
        // Lets the reward ad load before the test drives it.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return page;
    }

    @Test
    public void rewardIsGrantedOnlyAfterTheVideoIsPlayedToTheEnd() {
        RedEnvelopeRewardVideoActivity closedEarly = playVideo();
        // Closed before the end, the page finishes with 1001.
        closedEarly.gdtRewardAd.close();
        assertTrue(closedEarly.isFinishing());
        assertEquals(1001, shadowOf(closedEarly).getResultCode());

        RedEnvelopeRewardVideoActivity watched = playVideo();
        watched.gdtRewardAd.playToEnd();
        // Reaching the end alone does not finish the page; closing it afterwards gives 1000.
        assertFalse(watched.isFinishing());
        watched.gdtRewardAd.close();
        assertTrue(watched.isFinishing());
        assertEquals(1000, shadowOf(watched).getResultCode());
    }
}
