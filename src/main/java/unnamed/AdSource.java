package unnamed;

import androidx.annotation.Nullable;

import com.talrobex.ad.view.base.BannerAdView;

import java.util.List;

/**
 * One ad network, made by AdUtils.createAdSource from its number (1 toutiao, 2 gdt, 4 kshou,
 * 6 jd, 7 fxing): loads its interstitials, banners, splash and full-screen videos.
 */
public interface AdSource {
    /**
     * Callbacks may be null, so an implementation checks before calling one.
     */
    void loadInterstitial(AdConfig config, @Nullable AdCallback callback);

    void loadBanner(AdConfig config, @Nullable AdLoadListener listener);

    void loadSplash(AdConfig config, @Nullable SplashCallback callback);

    void loadFullScreenVideo(AdConfig config, @Nullable FullScreenCallback callback);

    /** Renders the loaded banners at once when the request asks for it (config.autoShow). */
    static void renderIfAutoShow(AdConfig config, List<BannerAdView> views) {
        // With autoShow off the views come back unrendered, and the caller must render them.
        if (config.autoShow) {
            for (BannerAdView view : views) {
                view.render();
            }
        }
    }
}
