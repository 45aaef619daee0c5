package unnamed;

import com.talrobex.ad.view.base.BannerAdView;

/**
 * What a screen hears from its banner loader: the banner loaded, shown or closed by the user;
 * each is ignored unless the screen overrides it.
 */
public interface BannerAdListener {
    /**
     * These do nothing by default, so a screen overrides only what it needs.
     */
    default void onAdLoaded(BannerAdView adView) {
    }

    default void onAdShown(BannerAdView adView) {
    }

    default void onAdClosed(BannerAdView adView) {
    }
}
