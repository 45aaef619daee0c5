package unnamed;

import android.view.View;

import com.talrobex.ad.lucky.BaseLuckyMoneyPartyActivity;

/**
 * The party page's hint button: loads the tasks again.
 */
public class PartyRetryListener implements View.OnClickListener {
    public final BaseLuckyMoneyPartyActivity<?> activity;

    public PartyRetryListener(BaseLuckyMoneyPartyActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no presenter there is nothing to reload, so the tap is ignored and the hint keeps
        // its state.
        if (activity.presenter != null) {
            // The hint state changes before load(), so a fast answer can set the next state after
            // it.
            activity.hintView.showState(1);
            activity.presenter.load();
        }
    }
}
