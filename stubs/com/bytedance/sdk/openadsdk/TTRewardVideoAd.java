// Stand-in for the Pangle (Toutiao) SDK's reward video: shown, it reports its show; played to the end (playToEnd) it reports completion and the reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name, int code, String msg);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        listener.onAdShow();
    }

    public void playToEnd() {
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "", 0, "");
    }

    public void close() {
        listener.onAdClose();
    }
}
