package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.ad.view.gdt.GDTExpressedBannerView;
import com.talrobex.ad.view.gdt.GDTExpressAD2BannerView;
import com.talrobex.ad.view.gdt.GDTFeedListAdView;
import com.talrobex.ad.view.gdt.GDTSelfRenderNormalBannerView;
import com.talrobex.ad.view.gdt.GDTSelfRenderSmallBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad network gdt (Tencent GDT), source 2: interstitials drawn by the app from a native ad;
 * banners by config.adStyle (1 self-render normal, 2 self-render small, 3 feed, 4 express 2.0,
 * other express).
 */
public class GdtAdSource implements AdSource {

    public static Context contextOf(AdConfig config) {
        return config.context != null ? config.context : config.activity;
    }

    @Override
    public void loadInterstitial(AdConfig config, @Nullable AdCallback callback) {
        AdSdk.logRequest("gdt", "interstitial", config.codeId);
        AdSdk.Reporter.instance.report(2);
        new NativeUnifiedAD(contextOf(config), config.codeId, new GdtInterstitialListener(new AdHolder(), callback)).loadData(1);
    }

    @Override
    public void loadBanner(final AdConfig config, @Nullable final AdLoadListener listener) {
        AdSdk.logRequest("gdt", "banner", config.codeId);
        AdSdk.Reporter.instance.report(2);
        final int count = Math.max(1, config.adCount);
        if (config.adStyle == 1 || config.adStyle == 2) {
            new NativeUnifiedAD(contextOf(config), config.codeId, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    if (SystemUtils.isEmptyCollection(list)) {
                        onNoAD(new AdError(0, "load ad success, but data is empty"));
                        return;
                    }
                    AdSdk.logLoaded("gdt", "banner", list.size());
                    List<BannerAdView> views = new ArrayList<>(list.size());
                    for (NativeUnifiedADData data : list) {
                        BannerAdView view = config.adStyle == 1
                                ? new GDTSelfRenderNormalBannerView(contextOf(config), config)
                                : new GDTSelfRenderSmallBannerView(contextOf(config), config);
                        AdData adData = new AdData(data);
                        adData.sourceType = 2;
                        adData.title = data.getTitle();
                        adData.desc = data.getDesc();
                        adData.iconUrl = data.getIconUrl();
                        adData.imageUrl = data.getImgUrl();
                        view.adData = adData;
                        views.add(view);
                    }
                    if (listener != null) {
                        listener.onLoadSuccess(views);
                    }
                    AdSource.renderIfAutoShow(config, views);
                }

                @Override
                public void onNoAD(AdError adError) {
                    AdSdk.logError("gdt", "banner", adError.getErrorMsg(), adError.getErrorCode());
                    if (listener != null) {
                        listener.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
            }).loadData(count);
        } else if (config.adStyle == 4) {
            new NativeExpressAD2(contextOf(config), config.codeId, new NativeExpressAD2.AdLoadListener() {
                @Override
                public void onLoadSuccess(List<NativeExpressADData2> list) {
                    List<BannerAdView> views = new ArrayList<>(list.size());
                    for (NativeExpressADData2 data : list) {
                        BannerAdView view = new GDTExpressAD2BannerView(contextOf(config), config);
                        view.adData = new AdData(data);
                        view.adData.sourceType = 2;
                        views.add(view);
                    }
                    if (listener != null) {
                        listener.onLoadSuccess(views);
                    }
                    AdSource.renderIfAutoShow(config, views);
                }

                @Override
                public void onNoAD(AdError adError) {
                    AdSdk.logError("gdt", "banner2.0", adError.getErrorMsg(), adError.getErrorCode());
                    if (listener != null) {
                        listener.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
            }).loadAd(count);
        } else {
            new NativeExpressAD(contextOf(config), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), config.codeId,
                    new ExpressListener(config, listener)).loadAD(count);
        }
    }

    @Override
    public void loadSplash(AdConfig config, @Nullable SplashCallback callback) {
        // The GDT splash is loaded by the splash page itself (SplashAD).
        if (callback != null) {
            callback.onError(0, "gdt: splash is not loaded through the ad source");
        }
    }

    @Override
    public void loadFullScreenVideo(AdConfig config, @Nullable FullScreenCallback callback) {
        if (callback != null) {
            callback.onLoadFailed(0, "gdt: no full-screen video");
        }
    }

    /**
     * Makes one express (or, for style 3, feed) banner view per loaded ad and passes the ad's
     * render, exposure, click and close on to it.
     */
    public static class ExpressListener implements NativeExpressAD.NativeExpressADListener {
        public final AdConfig config;
        public final AdLoadListener listener;
        public final Map<NativeExpressADView, BannerAdView> views = new HashMap<>();

        public ExpressListener(AdConfig config, AdLoadListener listener) {
            this.config = config;
            this.listener = listener;
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            if (SystemUtils.isEmptyCollection(list)) {
                onNoAD(new AdError(0, "load ad success, but data is empty"));
                return;
            }
            AdSdk.logLoaded("gdt", "banner", list.size());
            List<BannerAdView> result = new ArrayList<>(list.size());
            for (NativeExpressADView adView : list) {
                BannerAdView view = config.adStyle == 3
                        ? new GDTFeedListAdView(contextOf(config), config)
                        : new GDTExpressedBannerView(contextOf(config), config);
                view.adData = new AdData(adView);
                view.adData.sourceType = 2;
                views.put(adView, view);
                result.add(view);
            }
            if (listener != null) {
                listener.onLoadSuccess(result);
            }
            AdSource.renderIfAutoShow(config, result);
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            BannerAdView view = views.get(adView);
            if (view != null && view.activeListener != null) {
                view.activeListener.onError(view, 0, "renderFail");
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            BannerAdView view = views.get(adView);
            if (view != null) {
                AdSdk.logRenderSuccess("gdt", "banner");
                view.onRenderSuccess();
            }
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            BannerAdView view = views.get(adView);
            if (view != null) {
                AdSdk.logExposure("gdt", "banner");
                view.onShow();
            }
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            BannerAdView view = views.get(adView);
            if (view != null) {
                AdSdk.logClick("gdt", "banner");
                view.onClick();
            }
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            BannerAdView view = views.get(adView);
            if (view != null && view.activeListener != null) {
                AdSdk.logClosed("gdt", "banner");
                view.activeListener.onClose(view);
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
        }

        @Override
        public void onNoAD(AdError adError) {
            AdSdk.logError("gdt", "banner", adError.getErrorMsg(), adError.getErrorCode());
            if (listener != null) {
                listener.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    }
}
