// Stand-in for the GDT (Tencent) SDK's express reward video: loads at once; played to the end (playToEnd) it reports completion and reward.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExpressRewardVideoAD {
    private final ExpressRewardVideoAdListener listener;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
                listener.onVideoCached();
            }
        });
    }

    /**
     * Ignores the activity and plays nothing; only onShow is reported.
     */
    public void showAD(Activity activity) {
        listener.onShow();
    }

    public void playToEnd() {
        listener.onVideoComplete();
        listener.onReward();
    }

    public void close() {
        listener.onClose();
    }
}
