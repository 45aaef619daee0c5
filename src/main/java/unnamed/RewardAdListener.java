/*
 * Forwards reward-video ad events to its host: each event is logged and reported as a numeric
 * action code through host.reportAction, then passed on when the host has a callback. The rewarded
 * and clicked flags are reset when the ad shows and hold per-showing state. clicked makes the
 * extra first-click report happen once, and rewarded decides at close whether onVideoFinished is
 * still owed. Closing detaches this listener from the ad, drops the host's ad reference and calls
 * host.clear.
 */
package unnamed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.activity.BaseH5GameActivity;

public class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public boolean rewarded;
    public boolean clicked;
    public final RewardAdHost host;

    public RewardAdListener(RewardAdHost host) {
        this.host = host;
        rewarded = false;
        clicked = false;
    }

    @Override
    public void onAdShow() {
        rewarded = false;
        clicked = false;
        Logger.instance.log("gamesdk_TTGameAd", "rewardVideoAd show mRewardVideoADId: " + this.host.rewardVideoAdId);
        this.host.reportAction((byte) 1);
        GameRewardAdCallback callback = this.host.callback;
        if(callback != null) callback.onAdShow();
        AdReporter.getInstance().onAdShown(this.host.rewardVideoAd);
    }

    @Override
    public void onAdVideoBarClick() {
        Logger.instance.log("gamesdk_TTGameAd", "rewardVideoAd onAdVideoBarClick");
        // Only the first click of a showing sends the extra report 5, before the usual click
        // report 2.
        if(!clicked) this.host.reportAction((byte) 5);
        clicked = true;
        this.host.reportAction((byte) 2);
        GameRewardAdCallback callback = this.host.callback;
        if(callback != null) callback.onAdClick();
    }

    @Override
    public void onAdClose() {
        Activity activity = this.host.activity;
        // A close is handled separately when the host activity is a BaseH5GameActivity with
        // reloadedDuringRewardVideo set; the flag is cleared so the next close takes the normal
        // path.
        boolean clearFlag = activity instanceof BaseH5GameActivity && ((BaseH5GameActivity) activity).reloadedDuringRewardVideo;
        Logger.instance.log("gamesdk_TTGameAd", "rewardVideoAd onAdClose clearTTRewardFlag: " + clearFlag);
        if(clearFlag) {
            this.host.activity.reloadedDuringRewardVideo = false;
            this.host.reportAction((byte) 29);
            GameRewardAdCallback callback = this.host.callback;
            if(callback != null) callback.onAdClose();
        } else {
            this.host.reportAction((byte) 20);
            GameRewardAdCallback callback = this.host.callback;
            if(callback != null) callback.onAdClose();
            // If neither onVideoComplete nor onRewardVerify ran for this showing, the callback
            // still receives onVideoFinished after onAdClose, along with report 27.
            if(!rewarded) {
                this.host.reportAction((byte) 27);
                callback = this.host.callback;
                if (callback != null) callback.onVideoFinished();
            }
        }
        // Detaches this listener and drops the host's reference to the ad before host.clear runs.
        if(this.host.rewardVideoAd != null) {
            this.host.rewardVideoAd.setRewardAdInteractionListener(null);
            this.host.rewardVideoAd = null;
        }
        this.host.clear();
    }

    @Override
    public void onRewardVerify(boolean verify, int amount, String name, int error, String message) {
        // Marks the showing as rewarded so onAdClose skips its own onVideoFinished; the callback
        // is not notified here.
        rewarded = true;
        Logger.instance.log("gamesdk_TTGameAd", "rewardVideoAd onRewardVerify verify: " + verify +
                " amount: " + amount + " name: " + message);
        this.host.reportAction((byte) 23);
    }

    @Override
    public void onSkippedVideo() {
        Logger.instance.log("gamesdk_TTGameAd", "rewardVideoAd has onSkippedVideo");
        this.host.reportAction((byte) 25);
        GameRewardAdCallback callback = this.host.callback;
        if(callback != null) callback.onSkippedVideo();
    }

    @Override
    public void onVideoError() {
        Logger.instance.log("gamesdk_TTGameAd", "rewardVideoAd onVideoError");
        this.host.reportAction((byte) 26);
        GameRewardAdCallback callback = this.host.callback;
        if(callback != null) callback.onVideoError();
    }

    @Override
    public void onVideoComplete() {
        // Also marks the showing as rewarded, so a completed video does not receive
        // onVideoFinished a second time at close.
        rewarded = true;
        Logger.instance.log("gamesdk_TTGameAd", "rewardVideoAd onVideoComplete");
        this.host.reportAction((byte) 22);
        GameRewardAdCallback callback = this.host.callback;
        if(callback != null) callback.onVideoFinished();
    }
}
