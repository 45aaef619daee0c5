package unnamed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talrobex.ad.view.base.AbsRewardVideoActivity;

/**
 * The load result of a Toutiao (source 1) reward video: shown at once while its page is in front,
 * else kept until the page comes back.
 */
public class TtRewardVideoListener implements TTAdNative.RewardVideoAdListener {
    public final AbsRewardVideoActivity activity;

    public TtRewardVideoListener(AbsRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        activity.onAdError(1, code, message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // The load is reported first, even if the page is already destroyed.
        activity.onAdLoaded(1);
        if (activity.destroyed) return;
        // While paused, the ad is kept without its interaction listener, which is only set when it
        // is shown.
        if (activity.paused) {
            activity.cachedAd = ad;
        } else {
            // The listener must be set before the show, or the first events would be lost.
            ad.setRewardAdInteractionListener(new TtRewardInteractionListener(activity));
            ad.showRewardVideoAd(activity);
        }
    }

    @Override
    public void onRewardVideoCached() {
    }
}
