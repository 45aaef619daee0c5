package unnamed;

import android.view.View;

import com.talrobex.battery.business.m.luckymoney.mymoney.AlipayWithdrawActivity;

/**
 * The withdraw button: sends what the user entered to the server unless a request is on its way.
 */
public class WithdrawClickListener implements View.OnClickListener {
    public final AlipayWithdrawActivity activity;

    public WithdrawClickListener(AlipayWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Blocks double taps; WithdrawTask clears withdrawTask when its answer comes.
        if (activity.withdrawTask != null) {
            return;
        }
        UserInfo userInfo = AppSessionManager.get(activity).userInfo;
        // Signed out, an empty user id is sent.
        String userId = userInfo == null ? "" : userInfo.userId;
        // Inputs are only trimmed here; the server's message tells the user what is wrong.
        activity.withdrawTask = new WithdrawTask(activity, userId,
                activity.accountInput.getText().toString().trim(),
                activity.authInput.getText().toString().trim(),
                activity.amountInput.getText().toString().trim());
        HttpClient.enqueue(null, ApiConstants.baseUrl, activity.withdrawTask);
    }
}
