package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsInterstitialAd;

/**
 * A loaded interstitial: the network's ad object (a view for a rendered ad), its network
 * (adType: 1 toutiao, 2 gdt, 4 kshou, 6 jd, 7 fxing) and who hears of it.
 */
public class AdWrapper {
    public Object ad;
    public int adType;
    public AdCallback callback;
    public AdEventListener interactionListener;
    /** The pop-up the ad shows in when it is shown without a container. */
    public Dialog popup;

    public AdWrapper(Object ad) {
        this.ad = ad;
    }

    /**
     * Puts the rendered ad into the container, or with none into a pop-up over the activity; a
     * Kuaishou interstitial shows itself over the activity.
     */
    public void show(Activity activity, ViewGroup container) {
        // Any other kind of ad object is neither shown nor reported.
        if (ad instanceof View) {
            // Detached first, since addView throws for a view that still has a parent.
            AdUtils.removeFromParent((View) ad);
            containerOf(activity, container).addView((View) ad);
        } else if (ad instanceof KsInterstitialAd) {
            KsInterstitialAd ksAd = (KsInterstitialAd) ad;
            // Kuaishou events carry no view, so the listener gets null.
            ksAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                    if (interactionListener != null) interactionListener.onShow(null);
                }

                @Override
                public void onAdClicked() {
                    if (interactionListener != null) interactionListener.onClick(null);
                }

                @Override
                public void onAdClosed() {
                    // Goes through the same close path as a rendered ad.
                    onClose();
                }
            });
            // The SDK shows it over the activity; no container or pop-up is used.
            ksAd.showInterstitialAd(activity);
        }
    }

    /** The given container, or with none that of a new pop-up over the activity. */
    public ViewGroup containerOf(Activity activity, ViewGroup container) {
        if (container != null) {
            return container;
        }
        FrameLayout frame = new FrameLayout(activity);
        popup = new Dialog(activity);
        // Only the ad's own close takes the pop-up away.
        popup.setCancelable(false);
        popup.setContentView(frame);
        popup.show();
        return frame;
    }

    /** The user closed the ad: its pop-up goes, then the listener hears of it. */
    public void onClose() {
        if (popup != null) {
            popup.dismiss();
            // Cleared so a second close does not dismiss it again.
            popup = null;
        }
        if (interactionListener != null) {
            interactionListener.onClose(null);
        }
    }

    public void destroy() {
        if (ad instanceof View) {
            AdUtils.removeFromParent((View) ad);
        }
        ad = null;
        interactionListener = null;
    }
}
