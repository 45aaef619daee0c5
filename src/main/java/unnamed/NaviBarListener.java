package unnamed;

import com.talrobex.battery.business.m.luckymoney.mymoney.MyMoneyActivity;
import com.talrobex.framework.view.NaviBar;

/**
 * The money page's top bar: back closes the page.
 */
public class NaviBarListener implements NaviBar.OnNaviBarClickListener {
    public final MyMoneyActivity activity;

    public NaviBarListener(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // Closes directly; unlike the back key, onBackPressed is not run.
        activity.finish();
    }

    @Override
    public void onRightClick() {
    }
}
