package unnamed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.talrobex.business.ad.AdsConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the main page's exit popup ad: the configured ad sources are tried in order until one
 * gives an ad, which is kept in exitAd for the back press. Toutiao (1) and GDT (2) popups are
 * loaded; other sources are passed over (ExitAdLoadCallback filters them out beforehand).
 */
public class ExitAdManager {
    public ExitAd exitAd;
    public Activity activity;
    public List<AdsConfig> adConfigs;

    public void show(Activity activity, List<AdsConfig> configs) {
        this.activity = activity;
        // A copy, because loadNextAd removes each tried source from its front. The caller's list
        // is left as it was.
        this.adConfigs = new ArrayList<>(configs);
        loadNextAd();
    }

    /** Requests an ad from the next configured source; ExitAdLoadCallback comes back here on failure. */
    public void loadNextAd() {
        // Stops once the page is going away or every source has been tried. No ad is kept then.
        if (activity == null || activity.isFinishing() || SystemUtils.isEmptyCollection(adConfigs)) {
            return;
        }
        AdsConfig config = adConfigs.remove(0);
        // Null and disabled entries are skipped, and the next source is tried at once.
        if (config == null || !config.isEnabled()) {
            loadNextAd();
            return;
        }
        String adId = config.getAdId("");
        Logger.log("general_ad", "exit ad try " + AdUtils.getAdSourceName(config.source) + " " + adId);
        if (config.source == 1) {
            AdSlot slot = new AdSlot.Builder().setCodeId(adId).setExpressViewAcceptedSize(300, 0).setAdCount(1).build();
            TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(slot, new ExitAdLoadCallback(this));
        } else if (config.source == 2) {
            new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), adId, new ExitAdLoadCallback(this)).loadAD(1);
        } else {
            // Any other source number is passed over in the same way.
            loadNextAd();
        }
    }
}
