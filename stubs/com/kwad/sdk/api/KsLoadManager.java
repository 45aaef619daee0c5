// Stand-in for the Kuaishou SDK's ad loader: a request gets plain ads built from the request, on the main thread.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onInterstitialAdLoad(List<KsInterstitialAd> list);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);

        void onRequestResult(int count);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                List<KsInterstitialAd> list = new ArrayList<>();
                list.add(new KsInterstitialAd(scene.posId));
                listener.onInterstitialAdLoad(list);
            }
        });
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                List<KsNativeAd> list = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    list.add(new KsNativeAd(scene.posId));
                }
                listener.onNativeAdLoad(list);
            }
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                List<KsFullScreenVideoAd> list = new ArrayList<>();
                list.add(new KsFullScreenVideoAd());
                listener.onFullScreenVideoAdLoad(list);
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                List<KsRewardVideoAd> list = new ArrayList<>();
                list.add(new KsRewardVideoAd());
                listener.onRewardVideoAdLoad(list);
            }
        });
    }
}
