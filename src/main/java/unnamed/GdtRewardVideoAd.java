package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Wraps one RewardVideoAD. loadAd builds it once and loads it. Its callbacks go to report and then
 * to the optional listener.
 */
public class GdtRewardVideoAd {

    public Activity activity;

    public String appId;
    public String codeId;
    public String extra;
    public String userId;

    /**
     * Created on the first loadAd that has both ids and reused afterwards. It keeps the app id and
     * code id it was built with, even though later calls overwrite the fields.
     */
    public RewardVideoAD rewardVideoAd;

    /**
     * Every callback checks this for null, so it can be set or cleared at any time, before or
     * after loading.
     */
    public GdtRewardAdListener listener;

    public GdtRewardVideoAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * All four fields are stored before validation. A rejected call still changes the extra and
     * codeId that later reports send.
     */
    public void loadAd(String mAppId, String mCodeId, String extra, String userId) {
        Log.i("gamesdk_gdtReward","loadAd");
        this.appId = mAppId;
        this.codeId = mCodeId;
        this.extra = extra;
        this.userId = userId;

        // If either id is null or empty, event 28 is reported and the method returns without
        // creating or loading an ad.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(this.codeId)) {
            Log.i("gamesdk_gdtReward", "loadAd param error and mAppId: " + this.appId + " mCodeId: " + this.codeId);
            report((byte) 28);
            return;
        }

        // Built only once. A later call with a different code id still loads the ad bound to the
        // first ids, while reports use the new codeId.
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAD(activity, appId, codeId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    Log.i("gamesdk_gdtReward", "onADLoad");
                }

                @Override
                public void onVideoCached() {
                    Log.i("gamesdk_gdtReward", "onVideoCached");
                }

                @Override
                public void onADShow() {
                    Log.i("gamesdk_gdtReward", "onADShow");
                    report((byte) 1);
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onADExpose() {
                    Log.i("gamesdk_gdtReward", "onADExpose");
                    report((byte) 6);
                }

                @Override
                public void onADClick() {
                    Log.i("gamesdk_gdtReward", "onADClick");
                    report((byte) 2);
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onVideoComplete() {
                    Log.i("gamesdk_gdtReward", "onVideoComplete");
                    report((byte) 22);
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onADClose() {
                    Log.i("gamesdk_gdtReward", "onADClose");
                    report((byte) 20);
                    if (listener != null) {
                        listener.onAdClose();
                    }

                    // preload the next ad once this one is closed
                    loadAd(appId, codeId, extra, userId);
                }

                @Override
                public void onError(AdError adError) {
                    Log.i("gamesdk_gdtReward", String.format("Reward onNoAD，adPostId = %s, eCode = %d, eMsg = %s", codeId, adError.getErrorCode(), adError.getErrorMsg()));
                    report((byte) 21);
                    if (listener != null) {
                        listener.onAdError();
                    }
                }
            });
        }
        rewardVideoAd.loadAD();
    }

    /**
     * Creates a fresh reporter for each event. It passes extra twice, codeId as the slot id and an
     * empty string third, followed by fixed labels.
     */
    public final void report(byte event) {
        AdEventReporter reporter = new AdEventReporter();
        reporter.report(extra, codeId, "", event, "游戏激励视频", extra, "激励视频", "优量汇");
    }
}
