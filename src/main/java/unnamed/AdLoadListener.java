package unnamed;

import com.talrobex.ad.view.base.BannerAdView;

import java.util.List;

/**
 * Result of a banner ad load: the ad views made, or the error the ad source gave.
 */
public interface AdLoadListener {
    void onLoadSuccess(List<BannerAdView> list);

    /** A failed load is ignored unless the listener overrides this. */
    default void onLoadFailed(int code, String reason) {
    }
}
