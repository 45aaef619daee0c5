package unnamed;

import com.talrobex.ad.view.base.BannerAdView;

/**
 * What happens to a shown ad view; each event is ignored unless the listener overrides it.
 */
public interface AdEventListener {
    /**
     * adView may be null, since AdWrapper reports all its interstitial events with no view.
     */
    default void onLoadStart(BannerAdView adView) {
    }

    default void onShow(BannerAdView adView) {
    }

    default void onExpose(BannerAdView adView) {
    }

    default void onClick(BannerAdView adView) {
    }

    default void onClose(BannerAdView adView) {
    }

    default void onError(BannerAdView adView, int code, String msg) {
    }

    default void onRenderSuccess(BannerAdView adView) {
    }
}
