package unnamed;

import com.talrobex.ad.view.base.BannerAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the party page's loaded banner ads into its carousel; a failure is reported with the source
 * and code.
 */
public class BannerLoadCallback implements AdLoadListener {
    public final LuckyMoneyPresenter presenter;
    public final int adType;

    public BannerLoadCallback(LuckyMoneyPresenter presenter, int adType) {
        this.presenter = presenter;
        this.adType = adType;
    }

    @Override
    public void onLoadSuccess(List<BannerAdView> list) {
        List<AdItem> items = new ArrayList<>();
        for (BannerAdView view : list) {
            items.add(new AdItem(view));
        }
        if (presenter.callback != null && !items.isEmpty()) {
            presenter.callback.onAdsLoaded(items);
        }
    }

    @Override
    public void onLoadFailed(int code, String reason) {
        if (presenter.listener != null) {
            presenter.listener.onRangeChanged(adType, code);
        }
    }
}
