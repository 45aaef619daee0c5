package unnamed;

import com.talrobex.ad.lucky.BaseLuckyMoneyPartyActivity;

/**
 * Logs which tasks of the party list are on screen as the list scrolls.
 */
public class PartyVisibleRangeListener implements ResultRecyclerTracker.Callback {
    public final BaseLuckyMoneyPartyActivity<?> activity;

    public PartyVisibleRangeListener(BaseLuckyMoneyPartyActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibleRange(int first, int last) {
        // Only logs; first and last are passed as the tracker reports them, with no range check
        // here.
        Logger.log("lucky_money", "tasks on screen: " + first + " - " + last);
    }
}
