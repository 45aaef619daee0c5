package unnamed;

import android.content.Intent;
import android.view.View;

import com.talrobex.battery.business.m.luckymoney.mymoney.AlipayWithdrawActivity;
import com.talrobex.battery.business.m.luckymoney.mymoney.MyMoneyActivity;

/**
 * The money page's Alipay button: opens the withdraw page with the balance and the details the
 * server sent (request 23564).
 */
public class AlipayClickListener implements View.OnClickListener {
    public final MyMoneyActivity activity;

    public AlipayClickListener(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AlipayWithdrawActivity.class);
        // Values are read at click time, so the latest ones the activity holds are sent.
        intent.putExtra("red_packet_amount", activity.balance);
        intent.putExtra("tixian_tips", activity.withdrawTips);
        intent.putExtra("alipay_account", activity.alipayAccount);
        intent.putExtra("alipay_real_name", activity.alipayRealName);
        intent.putExtra("tixian_btn_text", activity.withdrawButtonText);
        // The activity's result handling must check for the same request code 23564.
        activity.startActivityForResult(intent, 23564);
    }
}
