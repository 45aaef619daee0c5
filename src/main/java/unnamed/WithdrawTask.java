package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.superpower.good.R;
import com.talrobex.battery.business.m.luckymoney.mymoney.AlipayWithdrawActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a withdrawal to Alipay (account, real name, amount) to the server and shows its answer; a
 * recorded withdrawal closes the page with RESULT_OK so the money page reloads.
 */
public class WithdrawTask extends ApiRequest {
    public final AlipayWithdrawActivity activity;
    public final String userId;
    public final String account;
    public final String realName;
    public final String amount;

    public WithdrawTask(AlipayWithdrawActivity activity, String userId, String account, String realName, String amount) {
        this.activity = activity;
        this.userId = userId;
        this.account = account;
        this.realName = realName;
        this.amount = amount;
    }

    @Override
    public String getPath() {
        return "withdraw";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // The amount goes as the trimmed text, not as a number.
        return new JSONObject().put("userId", userId).put("account", account).put("name", realName)
                .put("amount", amount);
    }

    @Override
    public void onResponse(JSONObject response) {
        // Cleared first, even when the page is gone, so the button takes a new tap.
        activity.withdrawTask = null;
        WithdrawResult result = WithdrawResult.parse(response);
        // Stored on the page before the destroyed check, so the last answer is always kept.
        activity.withdrawResult = result;
        if (activity.destroyed) {
            return;
        }
        // An empty message, e.g. after a null answer, shows network_error, even on a success
        // without a message.
        String message = TextUtils.isEmpty(result.message)
                ? activity.getString(R.string.network_error) : result.message;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // Only code 0 closes the page; on failure it stays open for another try.
        if (result.isSuccess()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
