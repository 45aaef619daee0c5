/*
 * Loads one interstitial express ad through the SDK's TTAdNative and hands the results to the
 * inherited load callback. loadAd builds an ad slot from the inherited codeId and registers
 * adListener. The listener wraps each returned ad with the inherited adInfo and adSetting, or it
 * reports no ad or an error code.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载器 - 插屏广告.
 */
public class InteractionAdLoader extends BaseAdLoader {


    public InteractionAdLoader(@NonNull Activity activity,
                               @NonNull AdRequestConfig requestConfig,
                               @Nullable AdListenerConfig listenerConfig,
                               @Nullable AdDisplayConfig displayConfig,
                               @Nullable AdTrackerConfig trackerConfig) {
        super(activity, requestConfig, listenerConfig, displayConfig, trackerConfig);
    }

    @Override
    public void loadAd() {
        TTAdNative adNative = getAdNative();
        AdSdkHelper.checkInit();
        // 实现插屏
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setExpressViewAcceptedSize(320, 0)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        adNative.loadInteractionExpressAd(adSlot, adListener);
    }

    public TTAdNative.NativeExpressAdListener adListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list goes to onNoAd instead of the load callback.
            if (ads == null || ads.isEmpty()) {
                onNoAd();
                return;
            }

            Logger.instance.info("gamesdk_AdLoader", "TTInteractionLoader load success express : " + ads.size());

            // The raw list keeps the wrappers in the order the SDK returned them. With no callback
            // set, the loaded ads are dropped.
            List adList = new ArrayList<>();
            for (TTNativeExpressAd ttAd : ads) {
                adList.add(new NativeExpressAdWrapper(ttAd, adInfo, adSetting));
            }

            // 广告加载成功
            if (loadCallback != null) {
                loadCallback.onAdLoaded(adList);
            }
        }

        @Override
        public void onError(int code, String message) {
            log("TTInteractionLoader  onError - code: " + code + " message: " + message);

            // 广告加载失败
            if (loadCallback != null) {
                // Failures are forwarded with the fixed label "onError" plus the SDK's code and
                // message.
                loadCallback.onError("onError", code, message);
            }
        }
    };
}
