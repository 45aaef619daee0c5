/*
 * Adapts ad-load results for an AdLoadController. A failure is forwarded with this listener's
 * index and the error code to the controller's listener. Each loaded banner view is wrapped in an
 * AdItem and handed to the controller's callback as one list. When either target is null, that
 * result is dropped.
 */
package unnamed;

import com.talrobex.ad.view.base.BannerAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * AD 加载成功或失败的回调
 */
public class BannerAdLoadListener implements AdLoadListener {
    public final AdLoadController owner;
    public final int index;

    public BannerAdLoadListener(AdLoadController owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onLoadFailed(int code, String errorMsg) {
        if (owner.listener != null) {
            owner.listener.onRangeChanged(index, code);
        }
    }

    @Override
    public void onLoadSuccess(List<BannerAdView> bannerAdViews) {
        List<AdItem> adItems = new ArrayList<>(bannerAdViews.size());
        for (BannerAdView adView : bannerAdViews) {
            adItems.add(new AdItem(adView));
        }
        if(owner.callback != null) {
            owner.callback.onAdsLoaded(adItems);
        }
    }
}
