package unnamed;

import com.talrobex.ad.lucky.BaseLuckyMoneyRuleActivity;
import com.talrobex.framework.view.NaviBar;

/**
 * The rules page's top bar: back closes the page.
 */
public class RuleNaviListener implements NaviBar.OnNaviBarClickListener {
    public final BaseLuckyMoneyRuleActivity activity;

    public RuleNaviListener(BaseLuckyMoneyRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // Back only finishes the page; the right button does nothing.
        activity.finish();
    }

    @Override
    public void onRightClick() {
    }
}
