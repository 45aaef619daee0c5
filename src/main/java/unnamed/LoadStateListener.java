package unnamed;

import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.battery.business.lockscreen.page.ChargeOnDialog;

/**
 * Events of the ad a BannerAdLoader rendered on the lock page: shows and clicks are logged, a
 * closed ad leaves the page's ad slot empty.
 */
public class LoadStateListener implements AdEventListener {
    public final ChargeOnDialog dialog;

    public LoadStateListener(ChargeOnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(BannerAdView adView) {
        // Shows and clicks are only logged. The page is left as it is.
        Analytics.getInstance().onEvent("lockscreen_ad", "show");
    }

    @Override
    public void onClick(BannerAdView adView) {
        Analytics.getInstance().onEvent("lockscreen_ad", "click");
    }

    @Override
    public void onClose(BannerAdView adView) {
        // Only the ad view is removed. The dialog itself stays open.
        dialog.adContainer.removeAllViews();
    }
}
