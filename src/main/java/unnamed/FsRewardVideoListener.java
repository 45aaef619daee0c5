package unnamed;

import com.fun.xm.ad.fsadview.FSRewardVideoView;
import com.fun.xm.ad.listener.FSRewardVideoADListener;
import com.talrobex.ad.view.base.AbsRewardVideoActivity;

/**
 * Load and play events of a Fun (source 7) reward video for its page.
 */
public class FsRewardVideoListener implements FSRewardVideoADListener {
    public final AbsRewardVideoActivity activity;

    public FsRewardVideoListener(AbsRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onADLoadSuccess(FSRewardVideoView view) {
        // The load is reported even when the page is already gone.
        activity.onAdLoaded(7);
        // A destroyed page drops the ad unseen.
        if (activity.destroyed) return;
        if (activity.paused) {
            // Not shown over a paused page. It is kept in cachedAd instead.
            activity.cachedAd = view;
        } else {
            view.showAD();
        }
    }

    @Override
    public void onADShow() {
        activity.onAdShow(7);
    }

    @Override
    public void onADClick() {
        AbsRewardVideoActivity.reportClick(activity, 7);
    }

    @Override
    public void onVideoComplete() {
        activity.onAdComplete(7);
    }

    @Override
    public void onReward() {
        activity.onAdReward(7);
    }

    @Override
    public void onADClose() {
        activity.onAdClose(7);
    }

    @Override
    public void onADLoadFailed(int code, String msg) {
        // 7 is this network's source number in every report here.
        activity.onAdError(7, code, msg);
    }
}
