package unnamed;

import android.view.View;

import com.talrobex.ad.lucky.BaseLuckyMoneyRuleActivity;
import com.talrobex.framework.view.HintView;

/**
 * The rules page's error hint: loads the page again.
 */
public class RuleRetryListener implements View.OnClickListener {
    public final BaseLuckyMoneyRuleActivity activity;

    public RuleRetryListener(BaseLuckyMoneyRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The loading hint goes up before the reload; RuleWebViewClient then hides it or shows the
        // error again.
        activity.hintView.showHint(HintView.State.LOADING, "", "");
        activity.webView.loadUrl(activity.url);
    }
}
