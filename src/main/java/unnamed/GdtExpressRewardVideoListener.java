package unnamed;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.talrobex.ad.view.base.AbsRewardVideoActivity;

/**
 * Load and play events of a GDT express (source 2) reward video for its page.
 */
public class GdtExpressRewardVideoListener implements ExpressRewardVideoAdListener {
    public final AbsRewardVideoActivity activity;

    public GdtExpressRewardVideoListener(AbsRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.onAdLoaded(2);
    }

    @Override
    public void onVideoCached() {
        if (activity.destroyed) return;
        if (activity.paused) {
            activity.cachedAd = activity.gdtExpressAd;
        } else {
            activity.gdtExpressAd.showAD(activity);
        }
    }

    @Override
    public void onShow() {
        activity.onAdShow(2);
    }

    @Override
    public void onReward() {
        activity.onAdReward(2);
    }

    @Override
    public void onClick() {
        AbsRewardVideoActivity.reportClick(activity, 2);
    }

    @Override
    public void onVideoComplete() {
        activity.onAdComplete(2);
    }

    @Override
    public void onClose() {
        activity.onAdClose(2);
    }

    @Override
    public void onError(AdError adError) {
        activity.onAdError(2, adError.getErrorCode(), adError.getErrorMsg());
    }
}
