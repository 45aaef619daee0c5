package unnamed;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * The card ad (Pangle express) preloaded for the game loading screen.
 */
public class CardAd {
    public final String adId;
    public TTNativeExpressAd ad;

    public CardAd(String adId) {
        this.adId = adId;
    }

    /** Loads a new ad unless one is held (or always, when force). */
    public void load(boolean force) {
        // A load still under way does not count as held, so calls before it answers start more
        // loads.
        if (ad != null && !force) {
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(adId).setAdCount(1).build();
        TTAdSdk.getAdManager().createAdNative(SystemUtils.app).loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // An error is only logged; any ad held before is kept.
                Logger.warn("gamesdk_cardAd", code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    // One ad is asked for, and only the first is kept, replacing any held one.
                    ad = ads.get(0);
                }
            }
        });
    }
}
