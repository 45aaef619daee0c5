package unnamed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.talrobex.business.ad.AdsConfig;

import java.util.List;

/**
 * Receives the exit ad load result for ExitAdManager: a loaded ad becomes its exitAd, a failure
 * moves on to the next source. The GDT ad's later show, click and close events go to the exitAd
 * that holds the view. As a filter of the configured ads it keeps the sources the exit ad loads.
 */
public class ExitAdLoadCallback implements NativeExpressAD.NativeExpressADListener, TTAdNative.NativeExpressAdListener,
        Predicate<AdsConfig, Boolean> {
    public final ExitAdManager manager;

    public ExitAdLoadCallback(ExitAdManager manager) {
        this.manager = manager;
    }

    /** Toutiao (1) and GDT (2) popups are the ones ExitAdManager loads. */
    @Override
    public Boolean apply(AdsConfig config) {
        // Ads from any other source are filtered out.
        return config.source == 1 || config.source == 2;
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty result counts as a failure, and the next source is tried.
        if (SystemUtils.isEmptyCollection(ads)) {
            manager.loadNextAd();
            return;
        }
        // Only the first ad is kept. It is rendered later, by ExitAd.show.
        manager.exitAd = new ExitAd(1, ads.get(0));
    }

    @Override
    public void onError(int code, String message) {
        Logger.log("general_ad", "exit ad toutiao fail: " + code + " " + message);
        manager.loadNextAd();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (SystemUtils.isEmptyCollection(list)) {
            manager.loadNextAd();
            return;
        }
        // Only the first view is kept, and it is rendered later by ExitAd.show.
        manager.exitAd = new ExitAd(2, list.get(0));
    }

    @Override
    public void onNoAD(AdError error) {
        Logger.log("general_ad", "exit ad gdt fail: " + error.getErrorCode() + " " + error.getErrorMsg());
        manager.loadNextAd();
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        // Nothing can be shown, so the ad is dropped and back presses fall back to press-twice.
        Logger.log("general_ad", "exit ad gdt render fail");
        AdUtils.removeFromParent(view);
        // Clears only when the failing view belongs to the current exitAd, so a late failure of an
        // older view does not drop a newer ad.
        if (adFor(view) != null) {
            manager.exitAd = null;
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        ExitAd ad = adFor(view);
        if (ad != null) {
            ad.onShow();
        }
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        ExitAd ad = adFor(view);
        if (ad != null) {
            ad.onClick();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        ExitAd ad = adFor(view);
        if (ad != null) {
            ad.onDismiss(view);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    private ExitAd adFor(NativeExpressADView view) {
        ExitAd ad = manager.exitAd;
        // Compared by identity. Events from a view that is no longer the manager's exitAd are
        // ignored.
        return ad != null && ad.adObject == view ? ad : null;
    }
}
