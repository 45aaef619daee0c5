package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.ad.view.tt.TTSelfRenderSmallBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad network toutiao (Pangle/CSJ), source 1: interstitials as express ads, banners as
 * self-rendered small banners.
 */
public class ToutiaoAdSource implements AdSource {

    @Override
    public void loadInterstitial(AdConfig config, @Nullable final AdCallback callback) {
        AdSdk.logRequest("tt", "interstitial", config.codeId);
        // The 1 is this source's number, matching adType and sourceType below.
        AdSdk.Reporter.instance.report(1);
        // Only one interstitial is requested. A height of 0 leaves the height to the rendered ad.
        AdSlot slot = new AdSlot.Builder().setCodeId(config.codeId).setExpressViewAcceptedSize(300, 0).setAdCount(1).build();
        AdSdk.Provider.adManager.ttManager().createAdNative(GdtAdSource.contextOf(config)).loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdSdk.logError("tt", "interstitial", message, code);
                if (callback != null) {
                    callback.onLoadFailed(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list becomes an ordinary load failure with code 0, so callers
                // see one failure path.
                if (SystemUtils.isEmptyCollection(ads)) {
                    onError(0, "tt : load ad success, but data is empty");
                    return;
                }
                AdSdk.logLoaded("tt", "interstitial", ads.size());
                // Only the first ad is used, which matches the single ad requested.
                final TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    // Stays null until rendering succeeds; a dismiss, click or show before then
                    // reaches no one.
                    public AdWrapper wrapper;

                    @Override
                    public void onAdDismiss() {
                        if (wrapper != null) {
                            wrapper.onClose();
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        AdSdk.logClick("tt", "interstitial");
                        if (wrapper != null && wrapper.interactionListener != null) {
                            wrapper.interactionListener.onClick(null);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdSdk.logShow("tt", "interstitial");
                        if (wrapper != null && wrapper.interactionListener != null) {
                            wrapper.interactionListener.onShow(null);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdSdk.logError("tt", "interstitial", msg, code);
                        if (callback != null) {
                            callback.onRenderFailed(code, msg);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        wrapper = new AdWrapper(view);
                        wrapper.adType = 1;
                        if (callback != null) {
                            // Both callbacks fire only after a successful render, loaded first. A
                            // render failure gets onRenderFailed with no onLoaded before it.
                            callback.onLoaded(wrapper);
                            callback.onRendered(wrapper);
                        }
                    }
                });
                // Must come after the listener is set, since the render result arrives through
                // that listener.
                ad.render();
            }
        });
    }

    @Override
    public void loadBanner(final AdConfig config, @Nullable final AdLoadListener listener) {
        AdSdk.logRequest("tt", "banner", config.codeId);
        AdSdk.Reporter.instance.report(1);
        final Context context = GdtAdSource.contextOf(config);
        // At least one ad is requested: an adCount of 0 or less asks for 1.
        AdSlot slot = new AdSlot.Builder().setCodeId(config.codeId).setAdCount(Math.max(1, config.adCount)).build();
        AdSdk.Provider.adManager.ttManager().createAdNative(context).loadNativeAd(slot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                AdSdk.logError("tt", "banner", message, code);
                if (listener != null) {
                    listener.onLoadFailed(code, message);
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                if (SystemUtils.isEmptyCollection(ads)) {
                    onError(0, "tt : load ad success, but data is empty");
                    return;
                }
                AdSdk.logLoaded("tt", "banner", ads.size());
                List<BannerAdView> views = new ArrayList<>(ads.size());
                for (TTNativeAd ad : ads) {
                    // Each ad gets its own view and its own AdData.
                    BannerAdView view = new TTSelfRenderSmallBannerView(context, config);
                    AdData adData = new AdData(ad);
                    adData.sourceType = 1;
                    adData.title = ad.getTitle();
                    adData.desc = ad.getDescription();
                    view.adData = adData;
                    views.add(view);
                }
                // The listener has the views before they are auto-shown.
                if (listener != null) {
                    listener.onLoadSuccess(views);
                }
                AdSource.renderIfAutoShow(config, views);
            }
        });
    }

    @Override
    public void loadSplash(AdConfig config, @Nullable SplashCallback callback) {
        // The Toutiao splash is loaded by the splash page itself (TTSplashAd).
        if (callback != null) {
            // Always fails at once with code 0; no ad ever reaches this callback.
            callback.onError(0, "tt: splash is not loaded through the ad source");
        }
    }

    @Override
    public void loadFullScreenVideo(AdConfig config, @Nullable FullScreenCallback callback) {
        if (callback != null) {
            // Always fails at once with code 0.
            callback.onLoadFailed(0, "tt: no full-screen video");
        }
    }
}
