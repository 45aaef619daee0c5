// Stand-in for the Kuaishou SDK's reward video: shown, it reports its start; played to the end (playToEnd) it reports the end and the reward.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private RewardAdInteractionListener listener;

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, Object config) {
        listener.onVideoPlayStart();
    }

    public void playToEnd() {
        listener.onVideoPlayEnd();
        listener.onRewardVerify();
    }

    public void close() {
        listener.onPageDismiss();
    }
}
