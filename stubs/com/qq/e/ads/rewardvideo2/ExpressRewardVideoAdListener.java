// Stand-in for the GDT (Tencent) SDK's express reward video events.
package com.qq.e.ads.rewardvideo2;

import com.qq.e.comm.util.AdError;

public interface ExpressRewardVideoAdListener {
    void onAdLoaded();

    void onVideoCached();

    void onShow();

    void onReward();

    void onClick();

    void onVideoComplete();

    void onClose();

    void onError(AdError error);
}
