package unnamed;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.ad.view.ks.KSImageBannerView;
import com.talrobex.ad.view.ks.KSSelfRenderNormalBannerView;
import com.talrobex.ad.view.ks.KSSelfRenderSmallBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手load策略
 */

public class KshouAdSource implements AdSource {

    /**
     * Loads one interstitial ad. The code id must parse as a long. If it does not, the callback
     * gets code 0 and the SDK is never asked.
     */
    @Override
    public void loadInterstitial(final AdConfig config, @Nullable final AdCallback callback) {
        // The request is logged before the id is checked, so a bad id still shows one request and
        // one error.
        AdSdk.logRequest("ks", "interstitial", config.codeId);
        final long codeId;
        try {
            // Long.parseLong throws NumberFormatException for null, empty or non-numeric ids. That
            // case is handled below and no request is sent.
            codeId = Long.parseLong(config.codeId);
        } catch (NumberFormatException e) {
            AdSdk.logError("ks", "interstitial", "format code error", 0);
            if (callback != null) {
                // Code 0 is also used for an empty result, so by the code alone a caller cannot
                // tell a bad id from no ad.
                callback.onLoadFailed(0, "ks" + ": format codeId error: " + config.codeId);
            }
            return;
        }
        // No adNum is set here, unlike the banner request.
        KsScene scene = new KsScene.Builder(codeId)
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int code, String message) {
                AdSdk.logError("ks", "interstitial", message, code);
                if (callback != null) {
                    callback.onLoadFailed(code, message);
                }
            }

            // The request count is not used here. Only onError and the load callback report an
            // outcome.
            @Override
            public void onRequestResult(int count) {

            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // A success call with a null or empty list is turned into a failure with code 0,
                // so the caller sees exactly one of failure or success.
                if (SystemUtils.isEmptyCollection(list)) {
                    AdSdk.logError("ks", "interstitial", "data is empty", 0);
                    if (callback != null) {
                        callback.onLoadFailed(0, "ks" + " : load success, but data is empty");
                    }
                    return;
                }
                AdSdk.logLoaded("ks", "interstitial", list.size());
                // Only the first ad is used and any extra entries are dropped.
                final KsInterstitialAd ksInterstitialAd = list.get(0);
                final AdWrapper adWrapper = new AdWrapper(ksInterstitialAd);
                AdSdk.logReady("ks", "interstitial");
                if (callback != null) {
                    // onLoaded and onRendered fire back to back with the same wrapper, since the
                    // ad is usable as soon as it has loaded.
                    callback.onLoaded(adWrapper);
                    callback.onRendered(adWrapper);
                }
            }
        });
    }

    /**
     * Requests config.adCount native ads and builds one banner view per ad, chosen by config.adStyle.
     */
    @Override
    public void loadBanner(final AdConfig config, @Nullable final AdLoadListener listener) {
        AdSdk.logRequest("ks", "banner", config.codeId);
        final long codeId;
        try {
            codeId = Long.parseLong(config.codeId);
        } catch (NumberFormatException e) {
            AdSdk.logError("ks", "banner", "format code error", 0);
            if (listener != null) {
                listener.onLoadFailed(0, "ks" + ": format codeId error: " + config.codeId);
            }
            return;
        }
        // adNum asks for config.adCount ads. How many views are built follows the returned list,
        // not adCount.
        KsScene scene = new KsScene.Builder(codeId).adNum(config.adCount).build();
        // Report 4 is sent only once the id has parsed, before the request goes out. Interstitial
        // and splash loads send none.
        AdSdk.Reporter.instance.report(4);

        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(final int code, final String msg) {
                AdSdk.logError("ks", "banner", msg, code);
                if (listener != null) {
                    listener.onLoadFailed(code, msg);
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (SystemUtils.isEmptyCollection(list)) {
                    AdSdk.logError("ks", "banner", "data is empty", 0);
                    if (listener != null) {
                        listener.onLoadFailed(0, "ks" + ": load ad success, but data is empty");
                    }
                    return;
                }
                AdSdk.logLoaded("ks", "banner", list.size());
                ArrayList<BannerAdView> views = new ArrayList<>(list.size());
                // When config.adStyle is not 1, 2 or 3, every ad is skipped rather than failed, so
                // the listener can get an empty list on success.
                for (KsNativeAd data : list) {
                    // Each ad gets its own view, built with the context that GdtAdSource.contextOf
                    // gives for this config.
                    BannerAdView view = null;
                    // 1: 普通自渲染, 2: 小图自渲染, 3: 图片
                    switch (config.adStyle) {
                        case 1:
                            view = new KSSelfRenderNormalBannerView(GdtAdSource.contextOf(config), config);
                            break;

                        case 2:
                            view = new KSSelfRenderSmallBannerView(GdtAdSource.contextOf(config), config);
                            break;
                        case 3:
                            view = new KSImageBannerView(GdtAdSource.contextOf(config), config);
                            break;
                        default:
                            break;
                    }
                    if (view != null) {
                        // Each view keeps its own ad data wrapper, one per loaded ad.
                        view.adData = new AdData(data);
                        views.add(view);
                    }
                }
                if (listener != null) {
                    // The listener gets the views before any of them is rendered. With autoShow
                    // off, rendering is left to the caller.
                    listener.onLoadSuccess(views);
                }
                if (!config.autoShow) {
                    return;
                }
                for (BannerAdView view : views) {
                    view.render();
                }
            }
        });
    }

    /**
     * Loads a splash ad. A non-numeric code id gives callback.onError(0, ...), and no request is
     * sent.
     */
    @Override
    public void loadSplash(AdConfig config, @Nullable SplashCallback callback) {
        AdSdk.logRequest("ks", "splash", config.codeId);
        final long codeId;
        try {
            codeId = Long.parseLong(config.codeId);
        } catch (NumberFormatException e) {
            AdSdk.logError("ks", "splash", "format code error", 0);
            if (callback != null) {
                callback.onError(0, "ks" + ": format codeId error: " + config.codeId);
            }
            return;
        }
        KsScene scene = new KsScene.Builder(codeId)
                .build();
        // The load result and the later interaction events both reach the callback through
        // KsSplashListener.
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsSplashListener(this, callback));
    }

    @Override
    public void loadFullScreenVideo(final AdConfig config, @Nullable final FullScreenCallback callback) {
        // config.codeId must be numeric here. A non-numeric id throws NumberFormatException to the
        // caller before anything is logged.
        KsScene scene = new KsScene.Builder(Long.parseLong(config.codeId)).build();
        // Here the request is logged only after the id has parsed, so a bad id leaves no log line.
        AdSdk.logRequest("ks", "fullScreenVideo", config.codeId);
        AdSdk.Reporter.instance.report(4);
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdSdk.logError("ks", "fullScreenVideo", message, code);
                if (callback != null) {
                    callback.onLoadFailed(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                if (SystemUtils.isEmptyCollection(list)) {
                    AdSdk.logError("ks", "fullScreenVideo", "data is empty", 0);
                    if (callback != null) {
                        callback.onLoadFailed(0, "load success, but data is null");
                    }
                    return;
                }
                AdSdk.logLoaded("ks", "fullScreenVideo", list.size());
                if (callback != null) {
                    // Only the first full-screen video ad is wrapped; the rest of the list is
                    // ignored.
                    callback.onLoadSuccess(new FullScreenAd(list.get(0)));
                }
            }

            // The count is ignored. The outcome comes only through onError or the load callback.
            @Override
            public void onRequestResult(int count) {

            }
        });
    }
}
