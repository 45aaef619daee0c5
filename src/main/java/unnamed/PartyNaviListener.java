package unnamed;

import com.superpower.good.R;
import com.talrobex.ad.lucky.BaseLuckyMoneyPartyActivity;
import com.talrobex.battery.business.m.luckymoney.LuckyMoneyRuleActivity;
import com.talrobex.framework.view.NaviBar;

/**
 * The party page's top bar: back leaves the page (through its exit ad), the right button opens
 * the rules page served next to the task server.
 */
public class PartyNaviListener implements NaviBar.OnNaviBarClickListener {
    public final BaseLuckyMoneyPartyActivity<?> activity;

    public PartyNaviListener(BaseLuckyMoneyPartyActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // Goes through onBackPressed rather than finishing directly, so whatever the activity does
        // on back still runs.
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {
        // The rules page hangs off the task server's base URL, so baseUrl must end with a slash
        // for "rule" to form the path.
        activity.startActivity(LuckyMoneyRuleActivity.newIntent(ApiConstants.baseUrl + "rule"));
    }
}
