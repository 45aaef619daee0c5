package unnamed;

import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.battery.business.lockscreen.page.ChargeOnDialog;

/**
 * Events of a prepared banner on the lock page: once rendered it goes into the page's ad slot;
 * shows and clicks are logged, and a closed banner leaves the slot empty.
 */
public class AdActiveListener extends LoadStateListener {
    public final BannerAdView bannerAd;

    public AdActiveListener(ChargeOnDialog dialog, BannerAdView bannerAd) {
        super(dialog);
        this.bannerAd = bannerAd;
    }

    @Override
    public void onRenderSuccess(BannerAdView adView) {
        // Skipped once the page is destroyed, or when the banner already has a parent, since a
        // view can sit in only one parent.
        if (dialog.destroyed || bannerAd.getParent() != null) {
            return;
        }
        // The slot holds one ad, so whatever was there is removed first.
        dialog.adContainer.removeAllViews();
        dialog.adContainer.addView(bannerAd);
    }
}
