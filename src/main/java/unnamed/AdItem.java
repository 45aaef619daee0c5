package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.talrobex.ad.view.base.BannerAdView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One trigger key of the general-ad config ("home_key", "lock_screen_key", ...) with the ad
 * settings of its config object.
 */
public class AdItem {
    public final String key;
    public final JSONObject config;
    /** Width in dp of an express ad; 0 lets the ad pick. */
    public int expressWidth;
    /** Set while the lock page shows, so this trigger does not pop an ad over it. */
    public boolean lockPageShowing;
    /** The view of a carousel item (an ad view or the built-in intro image); null for a trigger. */
    public View view;
    /** Set once the carousel item's show was reported. */
    public boolean shown;
    /** The banner views loaded ahead for the trigger's page. */
    public final List<BannerAdView> bannerViews = new ArrayList<>();

    /** A carousel item showing the view. */
    public AdItem(View view) {
        // With a null key and config the config is empty, so getAdId is empty and no banners load.
        this(null, null);
        this.view = view;
    }

    /** A null config (the "post_trigger_key" item) gives an item without an ad. */
    public AdItem(String key, JSONObject config) {
        this.key = key;
        // config is never null after this, so the opt reads need no null check.
        this.config = config == null ? new JSONObject() : config;
        expressWidth = this.config.optInt("express_width", 0);
    }

    public String getAdId() {
        return config.optString("ad_id", "");
    }

    /** Style 1 is a self-rendered (native) ad loaded by the page; others are prepared views. */
    public boolean isNativeStyle() {
        return config.optInt("style", 0) == 1;
    }

    /** The banner views prepared for this trigger. */
    public List<BannerAdView> getBannerViews() {
        return bannerViews;
    }

    /**
     * Loads the banner views of the trigger's ad id ahead of its page, sized as the page shows
     * them; the native style is loaded by the page itself.
     */
    public void loadBannerViews() {
        // Native style or no ad id: nothing loads and bannerViews stays as it is.
        if (isNativeStyle() || TextUtils.isEmpty(getAdId())) {
            return;
        }
        BannerAdLoader loader = new BannerAdLoader(getAdId());
        loader.config = new AdConfig();
        loader.config.context = SystemUtils.app;
        loader.config.expressWidth = expressWidth;
        // -1 and -2 are the values of ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT.
        loader.config.width = -1;
        loader.config.height = -2;
        loader.loadListener = new AdLoadListener() {
            @Override
            public void onLoadSuccess(List<BannerAdView> list) {
                // Appends, so views of earlier loads stay until release destroys them.
                bannerViews.addAll(list);
            }
        };
        loader.refresh(true);
    }

    public void onLockPageShow() {
        lockPageShowing = true;
    }

    public void onLockPageDestroy() {
        lockPageShowing = false;
    }

    /** Drops the banner views held for the trigger's page and loads the next ones ahead. */
    public void release() {
        Logger.debug("general_ad", "release " + key);
        // Each view is destroyed before the list drops it.
        for (BannerAdView view : bannerViews) {
            view.destroy();
        }
        bannerViews.clear();
        // A new set is asked for at once; native style or no ad id loads nothing.
        loadBannerViews();
    }
}
