package unnamed;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talrobex.ad.view.base.AbsRewardVideoActivity;

/**
 * Passes the events of a shown Toutiao (source 1) reward video to its page.
 */
public class TtRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final AbsRewardVideoActivity activity;

    public TtRewardInteractionListener(AbsRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShow() {
        // Every event passes 1 as the source, the same id the load listener uses.
        activity.onAdShow(1);
    }

    @Override
    public void onAdVideoBarClick() {
        // A click on the video's bar is reported through the page's static reportClick, not an
        // instance method.
        AbsRewardVideoActivity.reportClick(activity, 1);
    }

    @Override
    public void onAdClose() {
        activity.onAdClose(1);
    }

    @Override
    public void onVideoComplete() {
        activity.onAdComplete(1);
    }

    @Override
    public void onVideoError() {
        activity.onAdError(1, 0, "video error");
    }

    @Override
    public void onRewardVerify(boolean verify, int amount, String name, int code, String msg) {
        // Only a reward the SDK verified counts; the amount, name and code are not used.
        if (verify) {
            activity.onAdReward(1);
        }
    }

    /**
     * A skip is not passed on to the page.
     */
    @Override
    public void onSkippedVideo() {
    }
}
