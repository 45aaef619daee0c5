package unnamed;

import com.talrobex.ad.view.base.BannerAdView;

/**
 * A banner row of the result list: the ad view and its slot (1 or 2).
 */
public class ResultBannerItem extends ResultBaseItem {
    public BannerAdView bannerView;
    public int slot;

    public ResultBannerItem(BannerAdView bannerView, int slot) {
        this.bannerView = bannerView;
        this.slot = slot;
    }

    @Override
    public int getItemType() {
        // 4096 marks a banner row, as listed on ResultBaseItem.
        return 4096;
    }
}
