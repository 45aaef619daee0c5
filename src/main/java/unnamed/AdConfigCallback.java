package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

/**
 * Shows the list's interaction ad once the ad settings arrive.
 */
public class AdConfigCallback {
    public final ExpressAdHelper helper;

    public AdConfigCallback(ExpressAdHelper helper) {
        this.helper = helper;
    }

    /**
     * The helper is never checked for null, so it must be given.
     */
    public void onAdConfig(CmGameAdConfig config) {
        helper.showAd(config);
    }
}
