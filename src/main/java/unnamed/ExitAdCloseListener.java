package unnamed;

import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.battery.business.m.luckymoney.LuckyMoneyPartyActivity;

/**
 * The party page's exit ad: when it closes, the page closes too.
 */
public class ExitAdCloseListener implements AdEventListener {
    public final LuckyMoneyPartyActivity activity;
    public final AdWrapper wrapper;

    public ExitAdCloseListener(LuckyMoneyPartyActivity activity, AdWrapper wrapper) {
        this.activity = activity;
        this.wrapper = wrapper;
    }

    @Override
    public void onClose(BannerAdView adView) {
        // Set before destroy() and finish(), so anything run during those already sees the page as
        // finishing.
        activity.finishing = true;
        // The ad is destroyed before the page finishes.
        wrapper.destroy();
        activity.finish();
    }
}
