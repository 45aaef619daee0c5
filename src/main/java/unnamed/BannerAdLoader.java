package unnamed;

import android.view.ViewGroup;

import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.business.ad.AdsConfig;

import java.util.List;

/**
 * Loads the banner of one ad position with config and renders it into a container. It is the
 * listener its ad source reports to; the source is picked by weight among the position's
 * configured ones, and with none the load fails.
 */
public class BannerAdLoader extends BannerAdState implements AdLoadListener {
    public final String adId;
    public ViewGroup container;
    public AdEventListener stateListener;
    /** The screen's listener: told when the banner loads, shows and is closed. */
    public BannerAdListener adListener;
    public AdLoadListener loadListener;
    public AdConfig config;
    /** The loaded ad, null until a load succeeds. */
    public BannerAdView adView;
    public BannerAdLoader(String adId) {
        this.adId = adId;
    }

    /** Starts a load; without force a loaded ad is kept. */
    public void refresh(boolean force) {
        if (!force && adView != null) {
            return;
        }
        // A source is picked on every load, so two loads may use different sources.
        AdsConfig picked = AdsConfigManager.InstanceHolder.instance.pickRandomAd(adId);
        if (picked == null) {
            // Goes through the normal failure path, so loadListener is told.
            onLoadFailed(-1, "no ad source for " + adId);
            return;
        }
        if (config == null) {
            config = new AdConfig();
        }
        config.adSource = picked.source;
        config.codeId = picked.getAdId("");
        // Falls back to the activity when no context was given.
        if (config.context == null) {
            config.context = config.activity;
        }
        AdSdk.Holder.INSTANCE.load(config, this);
    }

    @Override
    public void onLoadSuccess(List<BannerAdView> list) {
        // A success without any ad is treated as a failure.
        if (SystemUtils.isEmptyCollection(list)) {
            onLoadFailed(-1, "no ad for " + adId);
            return;
        }
        // The previous ad is destroyed before the first new one is taken; any further ads in the
        // list are not kept.
        destroy();
        adView = list.get(0);
        adView.setActiveListener(stateListener);
        if (adListener != null) {
            // Replaces the state listener with a wrapper that still forwards show and close to it,
            // then to the screen.
            adView.setActiveListener(new AdEventListener() {
                @Override
                public void onShow(BannerAdView view) {
                    if (stateListener != null) stateListener.onShow(view);
                    adListener.onAdShown(view);
                }

                @Override
                public void onClose(BannerAdView view) {
                    if (stateListener != null) stateListener.onClose(view);
                    adListener.onAdClosed(view);
                }
            });
            adListener.onAdLoaded(adView);
        }
        if (loadListener != null) {
            loadListener.onLoadSuccess(list);
        }
        // Shown at once only when a container was set before the load ended.
        if (container != null) {
            renderInto(container);
        }
    }

    @Override
    public void onLoadFailed(int code, String reason) {
        Logger.debug("banner_ad", adId + " load failed: " + code + " " + reason);
        if (loadListener != null) {
            loadListener.onLoadFailed(code, reason);
        }
    }

    /** Shows the loaded ad in container, in place of what it held. */
    public void renderInto(ViewGroup target) {
        // Needs a loaded ad, so call it only after onLoadSuccess.
        target.removeAllViews();
        target.addView(adView);
        adView.render();
    }

    public void resume() {
        stopped = false;
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
