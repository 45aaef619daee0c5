package unnamed;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * A loaded Pangle express ad with the request and settings it was loaded for.
 */
public class NativeExpressAdWrapper {
    /**
     * Kept with its request and settings so showing uses the ones it was loaded for.
     */
    public final TTNativeExpressAd ad;
    public final AdRequestConfig adInfo;
    public final AdDisplayConfig adSetting;

    public NativeExpressAdWrapper(TTNativeExpressAd ad, AdRequestConfig adInfo, AdDisplayConfig adSetting) {
        this.ad = ad;
        this.adInfo = adInfo;
        this.adSetting = adSetting;
    }
}
