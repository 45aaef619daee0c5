package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.talrobex.ad.view.gdt.GDTFullScreenInterstitialAdView;

/**
 * A loaded GDT interstitial: shown, it is drawn full screen by GDTFullScreenInterstitialAdView,
 * whose show, click and close reach the interaction listener.
 */
public class InterstitialGdt extends AdWrapper {
    public GDTFullScreenInterstitialAdView adView;

    public InterstitialGdt(NativeUnifiedADData ad) {
        super(ad);
        adType = 2;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        NativeUnifiedADData data = (NativeUnifiedADData) ad;
        adView = new GDTFullScreenInterstitialAdView(activity);
        adView.titleView.setText(data.getTitle());
        adView.descView.setText(data.getDesc());
        // Set before binding, so that any event raised by bindAd finds the listener in place.
        adView.activeListener = new AdInteractionCallback() {
            @Override
            public void onAdClicked() {
                // The listener may be unset; null is passed, since no view goes with the event.
                if (interactionListener != null) interactionListener.onClick(null);
            }

            @Override
            public void onAdDismiss() {
                // Closing the ad view closes the whole interstitial.
                onClose();
            }

            @Override
            public void onAdShow() {
                if (interactionListener != null) interactionListener.onShow(null);
            }
        };
        ViewGroup target = containerOf(activity, container);
        // Emptied first, so the ad fills the container on its own.
        target.removeAllViews();
        target.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adView.bindAd(new ExitAd(2, data));
    }

    @Override
    public void destroy() {
        // Null before show and after destroy, so destroy can run more than once.
        if (adView != null) {
            adView.destroy();
            AdUtils.removeFromParent(adView);
            adView = null;
        }
        super.destroy();
    }
}
