// Stand-in for the Fun SDK's reward video: shown, it reports its show; played to the end (playToEnd) it reports completion and the reward.
package com.fun.xm.ad.fsadview;

import com.fun.xm.ad.listener.FSRewardVideoADListener;

public class FSRewardVideoView {
    private final FSRewardVideoADListener listener;

    public FSRewardVideoView(FSRewardVideoADListener listener) {
        this.listener = listener;
    }

    public void showAD() {
        listener.onADShow();
    }

    public void playToEnd() {
        listener.onVideoComplete();
        listener.onReward();
    }

    public void close() {
        listener.onADClose();
    }
}
