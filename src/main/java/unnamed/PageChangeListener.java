package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.talrobex.ad.lucky.view.LuckyMoneyBannerView;

/**
 * Keeps the carousel's page index and indicator on the page the user or the timer moved to.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final LuckyMoneyBannerView bannerView;

    public PageChangeListener(LuckyMoneyBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPageSelected(int position) {
        // Fires for timer moves as well as swipes, so the index follows both.
        bannerView.currentIndex = position;
        // The indicator is optional; the index is kept without one.
        if (bannerView.indicator != null) {
            bannerView.indicator.setCurrentPosition(position);
        }
    }
}
