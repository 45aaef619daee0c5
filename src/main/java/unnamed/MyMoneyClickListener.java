/*
 * Click callback bound at construction to one MyMoneyActivity, which it passes to the static
 * startLoad; it holds no other state.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.m.luckymoney.mymoney.MyMoneyActivity;

/**
 * 我的余额页面的点击事件
 */
public class MyMoneyClickListener implements View.OnClickListener {

    public final MyMoneyActivity activity;

    public MyMoneyClickListener(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click calls the activity's static startLoad.
        MyMoneyActivity.startLoad(activity);
    }
}
