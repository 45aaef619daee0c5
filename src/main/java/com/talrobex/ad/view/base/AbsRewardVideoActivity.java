/*
 * Full-screen activity that fetches one reward-video ad config, loads that ad from the SDK
 * matching its source number, and shows it, or closes itself when there is nothing to load.
 * onSafeCreate starts a spinning coin and calls tryLoadAd, which hands the config's source and id
 * to loadAd. Results come back through listener objects given this activity. An ad that arrives
 * while the page is paused is parked in cachedAd and shown by onResume. Subclasses implement the
 * onAd* hooks.
 */
package com.talrobex.ad.view.base;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fun.xm.ad.adloader.FSRewardVideoAdLoader;
import com.fun.xm.ad.fsadview.FSRewardVideoView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.talrobex.ad.LaunchAppManager;
import com.talrobex.battery.business.ad.BaseRewardVideoActivity;
import com.talrobex.business.ad.AdsConfig;
import com.talrobex.framework.base.BaseFrameActivity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.superpower.good.R;

import java.util.List;
import java.util.Locale;

import unnamed.AdSdk;
import unnamed.AdsConfigManager;
import unnamed.FsRewardVideoListener;
import unnamed.GdtExpressRewardVideoListener;
import unnamed.GdtRewardVideoListener;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.ScreenCache;
import unnamed.SystemUtils;
import unnamed.TtRewardInteractionListener;
import unnamed.TtRewardVideoListener;
import unnamed.KsRewardInteractionListener;

/**
 * 激励视频页面，完成广告加载、展示逻辑
 */
public abstract class AbsRewardVideoActivity extends BaseFrameActivity {
    public ImageView coinIcon;
    public ObjectAnimator coinAnimator;
    /**
     * Start of the latest load attempt; closePage(true) measures its two-second minimum from here.
     */
    public long lastLoadTime;
    /**
     * Starts true, so an ad loaded before the first onResume is cached rather than shown; onResume
     * clears it and onPause sets it again.
     */
    public boolean paused = true;
    public RewardVideoAD gdtRewardAd;

    /**
     * 页面不在前台时加载完成的广告，回到前台后展示
     */
    public Object cachedAd;
    public String adCodeId;
    /**
     * Kept so a cached source-4 ad can be reloaded with the same slot id when it turns out to be
     * disabled.
     */
    public long ksAdSlotId;
    public ExpressRewardVideoAD gdtExpressAd;
    /**
     * Chooses which of the two source-2 ad types loadAd creates; it stays false unless a subclass
     * sets it.
     */
    public boolean expressMode;
    public TextView contentText;
    public int adSource;

    /**
     * One shared instance lets removeCallbacks in onDestroy find every pending post; the destroyed
     * check skips the close for a page that is already gone.
     */
    public final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed) return;
            closePage(false);
        }
    };

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        fitStatusBar = false;
        currentActivity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reward_video);
        contentText = findViewById(R.id.tv_reward_video_task_content);
        rootView = findViewById(R.id.root_view);
        coinIcon = findViewById(R.id.iv_icon_coin);
        rootView.setBackgroundColor(0xFFEE2C32);
        contentText.setText(R.string.lucky_money_coming_soon);
        // Called last because tryLoadAd animates coinIcon and may close the page at once.
        tryLoadAd();
    }

    public View rootView;

    protected void tryLoadAd() {
        // One full turn about the Y axis per second, restarting without end until onDestroy
        // cancels it.
        coinAnimator = ObjectAnimator
                .ofFloat(coinIcon, "rotationY", 0f, 360f)
                .setDuration(1000);
        coinAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        coinAnimator.setRepeatMode(ObjectAnimator.RESTART);
        coinAnimator.start();
        // One config is picked for this placement key; a null or invalid result ends the page.
        AdsConfig adConfig = AdsConfigManager.InstanceHolder.instance.pickRandomAd("lucky_money_get_video_ad");
        if (adConfig != null && adConfig.isValid()) {
            Logger.log("ad_log", "read package ads config: " + adConfig.source + "," + (TextUtils.isEmpty(adConfig.extra) ? "" : adConfig.extra));
            adCodeId = adConfig.getAdId("");
            adSource = adConfig.source;
            loadAd(adConfig.source, adCodeId);
        } else {
            Logger.log("ad_log", "red package ads config is null");
            // Needed because this path never reaches loadAd: with lastLoadTime still 0,
            // closePage(true) would see a huge difference and finish at once instead of after two
            // seconds.
            lastLoadTime = System.currentTimeMillis();
            closePage(true);
        }
    }

    /**
     * 按广告源加载广告
     */
    public void loadAd(int source, String id) {
        // Stamped before the id check, so even the empty-id close waits out the two-second
        // minimum.
        lastLoadTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(id)) {
            Logger.log("ad_log", "data error: " + source + ", id = " + id);
            closePage(true);
            return;
        }

        // Throws ClassCastException unless the concrete page extends BaseRewardVideoActivity;
        // reportClick depends on the same cast.
        BaseRewardVideoActivity activity = (BaseRewardVideoActivity) this;
        Logger.log("ad_log", "try load reward video: " + source + ", id = " + id);
        // Reported before the SDK call, so every attempt is counted whether or not it loads.
        activity.reportEvent(String.format(Locale.getDefault(), "excitation_try_show_%s", activity.getSourceName(source)));
        AdSdk.Provider.adManager.reportSource(source);
        // Sources 1, 2, 4 and 7 are handled; any other number finishes the page at once, with no
        // delay and no error hook.
        switch (source) {
            case 1: // TT
                // The accepted image size is the full screen from ScreenCache; the reward name and
                // user id are sent empty.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(id)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(500, 500)
                        .setImageAcceptedSize(ScreenCache.getWidth(this), ScreenCache.getHeight(this))
                        .setRewardName("") //奖励的名称
                        .setRewardAmount(1)  //奖励的数量
                        .setUserID("")//用户id
                        .setOrientation(TTAdConstant.VERTICAL) //设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                        .build();
                AdSdk.Provider.adManager.ttManager().createAdNative(AbsRewardVideoActivity.this).loadRewardVideoAd(adSlot, new TtRewardVideoListener(AbsRewardVideoActivity.this));
                break;
            case 2: // GDT
                if (expressMode) {
                    gdtExpressAd = new ExpressRewardVideoAD(this, id, new GdtExpressRewardVideoListener(this));
                    gdtExpressAd.loadAD();

                } else {
                    gdtRewardAd = new RewardVideoAD(this, id, new GdtRewardVideoListener(this));
                    gdtRewardAd.loadAD();

                }
                break;
            case 4: // KS
                try {
                    // Source-4 ids are numeric slot ids; a non-numeric id is reported through
                    // onAdError with code -1 rather than closing the page here.
                    loadKsAd(Long.parseLong(id));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    onAdError(source, -1, "ad code parse error: " + id);
                }
                break;
            case 7: // FS
                new FSRewardVideoAdLoader(AbsRewardVideoActivity.this).loadAD(id,
                        AdSdk.Provider.adManager.appId(), new FsRewardVideoListener(AbsRewardVideoActivity.this));

                break;
            default:
                Logger.log("ad_log", "not such ad source: " + source);
                AbsRewardVideoActivity.this.finish();
                break;
        }
    }

    /**
     * 加载快手广告
     */
    public final void loadKsAd(final long adId) {
        // Saved so that showKsAd, including the call from onResume, reloads with the same slot.
        this.ksAdSlotId = adId;
        KsScene scene = new KsScene.Builder(adId).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                onAdError(4, code, msg);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Reported before the destroyed and empty checks, so onAdLoaded also fires for a
                // destroyed page and for an empty list; an empty list then also gets onLoadError.
                onAdLoaded(4);
                if (destroyed) return;
                if (!SystemUtils.isEmptyCollection(list)) {
                    KsRewardVideoAd ad = list.get(0);
                    // Only the first ad of the list is used; while paused it is held for onResume
                    // instead of being shown.
                    if (paused) {
                        cachedAd = ad;
                    } else {
                        showKsAd(AbsRewardVideoActivity.this, ad, adId);
                    }
                } else {
                    onLoadError(4, "adData is null");
                }

            }
        });
    }

    /**
     * Static and given the activity explicitly, so both the load callback and onResume can call
     * it. A disabled ad starts a fresh loadKsAd with the same slot, so loading and this check
     * repeat until an enabled ad arrives or loading fails.
     */
    public static void showKsAd(AbsRewardVideoActivity activity, KsRewardVideoAd ad, long adId) {
        if (ad.isAdEnable()) {
            ad.setRewardAdInteractionListener(new KsRewardInteractionListener(activity));
            ad.showRewardVideoAd(activity, null);
        } else {
            Logger.log("ad_log", "ks ad disable, try load new ad");
            activity.loadKsAd(adId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // The 200 ms delay plus the !paused re-check means a page paused again within that window
        // keeps its cached ad for the next resume.
        MainHandler.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cachedAd != null && !paused) {
                    Logger.log("ad_log", "have cache");
                    //如果已经有缓存数据了，则直接展示
                    if (cachedAd instanceof RewardVideoAD) {
                        Logger.log("ad_log", "cache is gdt");
                        ((RewardVideoAD) cachedAd).showAD();
                    } else if (cachedAd instanceof ExpressRewardVideoAD) {
                        Logger.log("ad_log", "cache is gdt");
                        ((ExpressRewardVideoAD) cachedAd).showAD(AbsRewardVideoActivity.this);
                    } else if (cachedAd instanceof TTRewardVideoAd) {
                        Logger.log("ad_log", "cache is tt");
                        TTRewardVideoAd ttRewardVideoAd = (TTRewardVideoAd) cachedAd;
                        ttRewardVideoAd.setRewardAdInteractionListener(new TtRewardInteractionListener(AbsRewardVideoActivity.this));
                        ttRewardVideoAd.showRewardVideoAd(AbsRewardVideoActivity.this);
                    } else if (cachedAd instanceof KsRewardVideoAd) {
                        Logger.log("ad_log", "cache is ks");
                        showKsAd(AbsRewardVideoActivity.this, (KsRewardVideoAd) cachedAd, ksAdSlotId);
                    } else if (cachedAd instanceof FSRewardVideoView) {
                        Logger.log("ad_log", "cache is fs");
                        ((FSRewardVideoView) cachedAd).showAD();
                    }
                    // Cleared after the show attempt, so a later resume does not show the same ad
                    // again.
                    cachedAd = null;
                }
            }
        }, 200);

    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps a pending delayed close from running after destroy, and stops the endless coin
        // animation so it no longer holds the page.
        MainHandler.handler.removeCallbacks(closeRunnable);
        if (coinAnimator != null) {
            coinAnimator.cancel();
        }
    }


    /**
     * Static helper for the listener objects: it counts the click with LaunchAppManager, then logs
     * and reports a click event named after the source.
     */
    public static void reportClick(AbsRewardVideoActivity absRewardVideoActivity, int source) {
        LaunchAppManager.Holder.INSTANCE.onAdClicked();
        BaseRewardVideoActivity activity = (BaseRewardVideoActivity) absRewardVideoActivity;
        Logger.log("ad_log", "reward video ad click, source = " + source);
        activity.reportEvent(String.format(Locale.getDefault(), "excitation_click_%s", activity.getSourceName(source)));
    }

    /**
     * Without delay it finishes now. With delay it waits until two seconds after lastLoadTime: a
     * load begun 500 ms ago finishes after another 1500 ms, and one begun 2500 ms ago finishes
     * now.
     */
    public void closePage(boolean delay) {
        Logger.log("ad_log", "closePage: " + delay);
        if (!delay) {
            finish();
            return;
        }
        long diff = System.currentTimeMillis() - lastLoadTime;
        if (diff >= 2000) {
            finish();
        } else {
            // Every deferred call posts the same closeRunnable; removeCallbacks in onDestroy drops
            // all of its pending posts.
            MainHandler.handler.postDelayed(closeRunnable, 2000 - diff);
        }
    }

    /**
     * 广告出错
     */
    public abstract void onAdError(int source, int code, String msg);

    /**
     * 广告加载错误
     */
    public abstract void onLoadError(int source, String msg);

    /**
     * Hooks the concrete page implements; source is the ad source number, as in loadAd.
     */
    public abstract void onAdShow(int source);

    public abstract void onAdClose(int source);

    public abstract void onAdReward(int source);

    public abstract void onAdComplete(int source);

    /**
     * 加载成功
     */
    public abstract void onAdLoaded(int source);

}
