// Stand-in for the Fun SDK's reward video events.
package com.fun.xm.ad.listener;

import com.fun.xm.ad.fsadview.FSRewardVideoView;

public interface FSRewardVideoADListener {
    void onADLoadSuccess(FSRewardVideoView view);

    void onADLoadFailed(int code, String msg);

    void onADShow();

    void onADClick();

    void onVideoComplete();

    void onReward();

    void onADClose();
}
