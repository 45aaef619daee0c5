// Stand-in for the Fun SDK's reward video loader: a request gets a video at once, on the main thread.
package com.fun.xm.ad.adloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fun.xm.ad.fsadview.FSRewardVideoView;
import com.fun.xm.ad.listener.FSRewardVideoADListener;

public class FSRewardVideoAdLoader {
    public FSRewardVideoAdLoader(Context context) {
    }

    public void loadAD(String adId, String appId, final FSRewardVideoADListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoadSuccess(new FSRewardVideoView(listener));
            }
        });
    }
}
