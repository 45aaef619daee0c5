// Stand-in for the GDT (Tencent) SDK's reward video: loads at once; played to the end (playToEnd) it reports completion and reward.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    /** The older form that also names the app id. */
    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        listener.onADShow();
        listener.onADExpose();
    }

    /**
     * Completion and reward come only from this call, not playback.
     */
    public void playToEnd() {
        listener.onVideoComplete();
        listener.onReward();
    }

    public void close() {
        listener.onADClose();
    }
}
