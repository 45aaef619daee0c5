package unnamed;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.talrobex.ad.view.base.AbsRewardVideoActivity;

/**
 * Load and play events of a GDT (source 2) reward video for its page; the loaded ad is shown at
 * once while the page is in front, else kept until it comes back.
 */
public class GdtRewardVideoListener implements RewardVideoADListener {
    public final AbsRewardVideoActivity activity;

    public GdtRewardVideoListener(AbsRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onADLoad() {
        activity.onAdLoaded(2);
    }

    @Override
    public void onVideoCached() {
        if (activity.destroyed) return;
        if (activity.paused) {
            activity.cachedAd = activity.gdtRewardAd;
        } else {
            activity.gdtRewardAd.showAD();
        }
    }

    @Override
    public void onADShow() {
        activity.onAdShow(2);
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward() {
        activity.onAdReward(2);
    }

    @Override
    public void onADClick() {
        AbsRewardVideoActivity.reportClick(activity, 2);
    }

    @Override
    public void onVideoComplete() {
        activity.onAdComplete(2);
    }

    @Override
    public void onADClose() {
        activity.onAdClose(2);
    }

    @Override
    public void onError(AdError adError) {
        activity.onAdError(2, adError.getErrorCode(), adError.getErrorMsg());
    }
}
