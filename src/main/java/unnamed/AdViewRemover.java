package unnamed;

import com.talrobex.battery.business.ad.BaseRewardVideoActivity;

/**
 * Takes the reward page's mask view back out of the ad network's video page.
 */
public class AdViewRemover implements Runnable {
    public final BaseRewardVideoActivity activity;

    public AdViewRemover(BaseRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing happens without a mask view; the field itself stays set after removal.
        if (activity.adView != null) {
            AdUtils.removeFromParent(activity.adView);
        }
    }
}
