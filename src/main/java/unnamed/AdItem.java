package unnamed;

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

    /** A carousel item showing the view. */
    public AdItem(View view) {
        this(null, null);
        this.view = view;
    }

    /** A null config (the "post_trigger_key" item) gives an item without an ad. */
    public AdItem(String key, JSONObject config) {
        this.key = key;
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

    /** The banner views prepared for this trigger; none are prepared ahead in this build. */
    public List<BannerAdView> getBannerViews() {
        return new ArrayList<>();
    }

    public void onLockPageShow() {
        lockPageShowing = true;
    }

    public void onLockPageDestroy() {
        lockPageShowing = false;
    }

    /** Drops what the item holds for its ad; it holds no prepared ad views yet. */
    public void release() {
        Logger.debug("general_ad", "release " + key);
    }
}
