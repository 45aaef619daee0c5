package com.talrobex.battery.business.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.superpower.good.R;
import com.talrobex.framework.base.BaseFrameActivity;

import java.util.List;

import unnamed.AdFrequencyManager;
import unnamed.AdFrequencyConfig;
import unnamed.AdInteractionCallback;
import unnamed.AdsConfigManager;
import unnamed.DeviceAdHelper;
import unnamed.ExitAdLoadCallback;
import unnamed.ExitAdManager;
import unnamed.MainHandler;
import com.talrobex.business.ad.AdsConfig;

/**
 * The out-of-app ad of one trigger key ("extra_trigger_type"): loads a "general_pos_ad" popup,
 * shows it, counts the show against the key's daily limit and closes with the ad.
 */
public class GeneralAdActivity extends BaseFrameActivity {
    /** How long the page waits for the ad before it gives up. */
    static final long LOAD_TIMEOUT_MS = 5000L;

    public String triggerKey;
    public ExitAdManager adManager;
    public FrameLayout adContainer;
    public long startTime;

    /**
     * NEW_TASK lets this start from a context that is not an activity, such as a service or a
     * receiver.
     */
    public static Intent createIntent(Context context, String triggerKey) {
        Intent intent = new Intent(context, GeneralAdActivity.class);
        intent.putExtra("extra_trigger_type", triggerKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general_ad);
        adContainer = findViewById(R.id.ad_container);
        // A missing extra gives null, and null is then passed on as the key.
        triggerKey = getIntent().getStringExtra("extra_trigger_type");
        // Only one trigger page at a time.
        DeviceAdHelper.finishOtherTriggeredActivities(this);
        adManager = new ExitAdManager();
        List<AdsConfig> configs = AdsConfigManager.InstanceHolder.instance.getAds("general_pos_ad", new ExitAdLoadCallback(adManager));
        // Without a config nothing loads, so the page closes at once and the poll never starts.
        if (configs == null || configs.isEmpty()) {
            DeviceAdHelper.logAdCheckFail(triggerKey, "no_ad_config", false, false);
            finish();
            return;
        }
        // The timeout counts from here, just before loading starts.
        startTime = System.currentTimeMillis();
        adManager.show(this, configs);
        // Polls every 200 ms. With the 5000 ms limit that is about 25 checks before it gives up.
        MainHandler.handler.post(waitForAd);
    }

    /** Shows the ad once a source has given one; gives up after LOAD_TIMEOUT_MS. */
    public final Runnable waitForAd = new Runnable() {
        @Override
        public void run() {
            // Stops polling once the page is closing, for example after the ad was dismissed.
            if (isFinishing()) {
                return;
            }
            if (adManager.exitAd == null) {
                if (System.currentTimeMillis() - startTime < LOAD_TIMEOUT_MS) {
                    MainHandler.handler.postDelayed(this, 200L);
                } else {
                    DeviceAdHelper.logAdCheckFail(triggerKey, "load_timeout", false, false);
                    finish();
                }
                return;
            }
            // Copied to a final local so the callbacks below report the source of the ad they
            // belong to.
            final int source = adManager.exitAd.sourceType;
            adManager.exitAd.callback = new AdInteractionCallback() {
                @Override
                public void onAdClicked() {
                    DeviceAdHelper.reportClick(triggerKey, 2, source);
                }

                @Override
                public void onAdDismiss() {
                    finish();
                }

                @Override
                public void onAdShow() {
                    // Counted only when the ad is actually shown, not when it loads. A key without
                    // a frequency config is not counted.
                    AdFrequencyConfig limit = AdFrequencyManager.getInstance().getConfig(triggerKey);
                    if (limit != null) {
                        limit.recordShow();
                    }
                    DeviceAdHelper.reportAdShow(triggerKey, 2, source);
                }
            };
            adManager.exitAd.show(GeneralAdActivity.this, adContainer);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a poll that is still queued so it does not run after the page is gone.
        MainHandler.handler.removeCallbacks(waitForAd);
    }
}
