package unnamed;

import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.battery.business.result.fragment.ScreenAdFragment;

/**
 * Shows the rendered interstitial on the ad page; when the user closes it the result list
 * follows.
 */
public class ScreenAdShowTask implements Runnable {
    public final ScreenAdFragment fragment;

    public ScreenAdShowTask(ScreenAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final AdWrapper ad = fragment.adItem;
        // Nothing is shown before an ad is loaded, or once the fragment has lost its activity or
        // its container.
        if (ad == null || ScreenAdFragment.getHostActivity(fragment) == null || fragment.adContainer == null) {
            return;
        }
        // Set before show() so that events raised while the ad is showing already find this
        // listener. Closing the ad moves on to the result page.
        ad.interactionListener = new AdEventListener() {
            @Override
            public void onShow(BannerAdView adView) {
                ScreenAdFragment.showFormattedMessage(fragment, ad.adType, "chaping_show_%s");
            }

            @Override
            public void onClick(BannerAdView adView) {
                ScreenAdFragment.showFormattedMessage(fragment, ad.adType, "chaping_click_%s");
            }

            @Override
            public void onClose(BannerAdView adView) {
                ScreenAdFragment.startResultPage(fragment);
            }
        };
        ad.show(ScreenAdFragment.getHostActivity(fragment), fragment.adContainer);
        ChapingAdManager.countShow();
        ScreenAdFragment.showFormattedMessage(fragment, ad.adType, "chaping_show_%s");
    }
}
