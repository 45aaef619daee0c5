package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A loaded interstitial: the network's ad object (a view for a rendered ad), its network
 * (adType: 1 toutiao, 2 gdt, 4 kshou, 6 jd, 7 fxing) and who hears of it.
 */
public class AdWrapper {
    public Object ad;
    public int adType;
    public AdCallback callback;
    public AdEventListener interactionListener;

    public AdWrapper(Object ad) {
        this.ad = ad;
    }

    /** Puts the rendered ad into the container. */
    public void show(Activity activity, ViewGroup container) {
        if (ad instanceof View) {
            AdUtils.removeFromParent((View) ad);
            container.addView((View) ad);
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
