package unnamed;

import com.talrobex.battery.business.m.luckymoney.LuckyMoneyPartyActivity;

/**
 * The red-envelope party's loader: the task sources of the current spread entry, plus the exit
 * pop-up ad once it is ready.
 */
public class LuckyMoneyPresenter extends AdLoadController {
    public boolean exitAdReady;
    public AdWrapper exitAd;

    public LuckyMoneyPresenter(LuckyMoneyPartyActivity activity, String spreadKey) {
        // With no current spread entry, the base class gets null sources.
        super(activity, SpreadEntryHolder.current == null ? null : SpreadEntryHolder.current.sources, spreadKey);
    }

    @Override
    public void release() {
        super.release();
        // The exit ad is destroyed after the base release and then cleared, so a second release
        // skips it.
        if (exitAd != null) {
            exitAd.destroy();
            exitAd = null;
        }
        exitAdReady = false;
    }
}
