package unnamed;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.activity.BaseH5GameActivity;
import com.cmcm.cmgame.membership.bean.MemberInfoRes;

import java.util.Random;

/**
 * The reward video a game page asks for. A VIP member gets no ad and is rewarded at once; for
 * others GDT plays it in gdtRewardPercent of the cases when its ad is ready, Pangle otherwise.
 * The page hears of it through its GameRewardAdCallback.
 */
public class RewardAdHost {
    public final BaseH5GameActivity activity;
    public final String rewardVideoAdId;
    public GameRewardAdCallback callback;
    public TTRewardVideoAd rewardVideoAd;
    public GdtRewardVideoAd gdtRewardVideoAd;

    public RewardAdHost(BaseH5GameActivity activity) {
        this.activity = activity;
        GameSdkConfig config = CmGameSdk.config;
        // Without Pangle config the ad id is empty, and the Pangle load below is still made with
        // it.
        rewardVideoAdId = config == null || config.ttAdInfo == null ? "" : config.ttAdInfo.rewardVideoId;
        // GDT is loaded only with its config and a percent above 0; otherwise every ad goes to
        // Pangle.
        if (config != null && config.gdtAdInfo != null && config.gdtRewardPercent > 0) {
            // The GDT ad is loaded ahead, so it is ready when the page asks.
            gdtRewardVideoAd = new GdtRewardVideoAd(activity);
            gdtRewardVideoAd.loadAd(config.gdtAdInfo.appId, config.gdtAdInfo.rewardVideoId, activity.gameId,
                    String.valueOf(AccountManager.Holder.instance.getUid()));
        }
    }

    public void show(final GameRewardAdCallback adCallback) {
        // Only the latest caller is told; clear() cuts it off after a close or an error.
        callback = adCallback;
        MemberInfoRes memberInfo = MemberManager.getMemberInfo();
        // A VIP is rewarded at once, with no show, click or close event.
        if (memberInfo != null && memberInfo.isVip()) {
            Logger.info("gamesdk_TTGameAd", "reward video: vip member, no ad");
            adCallback.onVideoFinished();
            clear();
            return;
        }
        GameSdkConfig config = CmGameSdk.config;
        // nextInt(100) gives 0 to 99, so a percent of 30 picks GDT in about 30 of 100 tries, and
        // 100 always does.
        if (gdtRewardVideoAd != null && gdtRewardVideoAd.rewardVideoAd != null
                && new Random().nextInt(100) < config.gdtRewardPercent) {
            // The listener is set before showAD; each show replaces the previous listener.
            gdtRewardVideoAd.listener = new GdtRewardAdListener() {
                @Override
                public void onAdShow() {
                    if (callback != null) callback.onAdShow();
                }

                @Override
                public void onAdClick() {
                    if (callback != null) callback.onAdClick();
                }

                @Override
                public void onVideoComplete() {
                    if (callback != null) callback.onVideoFinished();
                }

                @Override
                public void onAdClose() {
                    if (callback != null) callback.onAdClose();
                    clear();
                }

                @Override
                public void onAdError() {
                    if (callback != null) callback.onVideoError();
                    clear();
                }
            };
            gdtRewardVideoAd.rewardVideoAd.showAD();
            return;
        }
        // The Pangle SDK must be initialised before its ad manager is used.
        AdSdkHelper.checkInit();
        AdSlot slot = new AdSlot.Builder().setCodeId(rewardVideoAdId).setUserID(String.valueOf(AccountManager.Holder.instance.getUid())).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.warn("gamesdk_TTGameAd", "reward video error", code, message);
                if (callback != null) callback.onVideoError();
                clear();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad may arrive after the page is gone; it is then dropped, and the callback
                // stays set.
                if (GameLauncher.isActivityDestroyed(activity)) {
                    return;
                }
                rewardVideoAd = ad;
                // RewardAdListener reports the video's events back through this host.
                ad.setRewardAdInteractionListener(new RewardAdListener(RewardAdHost.this));
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /** Reports a Pangle reward video's event (1 show, 2 click, ...) to the host's game-ad listener. */
    public void reportAction(byte action) {
        // The action byte comes from the caller; the other fields name this ad slot in the report.
        new AdEventReporter().report(activity.gameId, rewardVideoAdId, "", action, "游戏激励视频", activity.gameId, "激励视频", "穿山甲");
    }

    /** The showing is over: later events no longer reach the page. */
    public void clear() {
        // Only the callback is dropped; the loaded ads stay.
        callback = null;
    }
}
