/*
 * Receives the GDT native unified ad result for an interstitial slot. An empty list is logged and
 * reported as a load failure with code 0. Otherwise the first ad is wrapped in InterstitialGdt,
 * stored on the holder and passed to callback.onLoaded and then callback.onRendered. An onNoAD
 * error is logged and forwarded with its code and message.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtInterstitialListener implements NativeADUnifiedListener {
    public final AdHolder holder;
    public final AdCallback callback;

    public GdtInterstitialListener(AdHolder holder, AdCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (SystemUtils.isEmptyCollection(list)) {
            AdSdk.logError("gdt", "interstitial", "data is empty", 0);
            if (callback != null) {
                callback.onLoadFailed(0, "gdt : load ad success, but data is empty");
            }
            return;
        }
        AdSdk.logLoaded("gdt", "interstitial", list.size());
        // Only the first ad is used; any others in the list are ignored.
        NativeUnifiedADData ad = list.get(0);
        // The holder is only updated when a callback exists.
        if (null != callback) {
            holder.interstitialAd = new InterstitialGdt(ad);
            callback.onLoaded(holder.interstitialAd);
            callback.onRendered(holder.interstitialAd);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        AdSdk.logError("gdt", "interstitial", adError.getErrorMsg(), adError.getErrorCode());
        if (callback != null) {
            callback.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
