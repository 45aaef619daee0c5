package unnamed;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.talrobex.ad.view.base.AbsRewardVideoActivity;

/**
 * Passes the events of a shown Kuaishou (source 4) reward video to its page.
 */
public class KsRewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
    public final AbsRewardVideoActivity activity;

    public KsRewardInteractionListener(AbsRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        // Every event carries source 4 so the page can tell which network it came from.
        AbsRewardVideoActivity.reportClick(activity, 4);
    }

    @Override
    public void onPageDismiss() {
        activity.onAdClose(4);
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // The page gets the first code as the error code. The extra code only goes into the
        // message text.
        activity.onAdError(4, code, "play error " + extra);
    }

    @Override
    public void onVideoPlayEnd() {
        activity.onAdComplete(4);
    }

    @Override
    public void onVideoPlayStart() {
        activity.onAdShow(4);
    }

    @Override
    public void onRewardVerify() {
        activity.onAdReward(4);
    }
}
