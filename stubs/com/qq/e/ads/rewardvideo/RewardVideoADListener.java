// Stand-in for the GDT (Tencent) SDK's reward video events.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    /** Not in the SDK's older listener, whose users do not implement it. */
    default void onReward() {
    }

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
