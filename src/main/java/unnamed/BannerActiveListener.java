package unnamed;

import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.battery.business.result.CommonResultActivity;

import java.util.Locale;

/**
 * Puts a result-page banner into the list once it rendered: slot 1 at the top, slot 2 at the end.
 */
public class BannerActiveListener implements AdEventListener {
    public final AdBannerManager manager;
    public final ResultBannerItem item;
    public final int adType;

    public BannerActiveListener(AdBannerManager manager, ResultBannerItem item, int adType) {
        this.manager = manager;
        this.item = item;
        this.adType = adType;
    }

    @Override
    public void onRenderSuccess(BannerAdView adView) {
        // With no adapter to show it in, the rendered view is destroyed at once.
        if (manager.adapter == null) {
            adView.destroy();
            return;
        }
        if (manager.bannerViews == null) {
            // Created on the first render. Keyed by slot, so a later banner of the same slot
            // replaces the stored view.
            manager.bannerViews = new android.util.SparseArray<>();
        }
        manager.bannerViews.put(item.slot, adView);
        // Slot 1 goes first and any other slot goes at the end.
        if (item.slot == 1) {
            manager.adapter.data.add(0, item);
        } else {
            manager.adapter.data.add(item);
        }
        manager.adapter.notifyDataSetChanged();
        // Slot 2 gives the event "banner2_show_" followed by the source's name.
        Analytics.getInstance().onEvent(CommonResultActivity.getPageName(manager.pageType),
                String.format(Locale.getDefault(), "banner%d_show_%s", item.slot, AdUtils.getAdSourceName(adType)));
    }
}
