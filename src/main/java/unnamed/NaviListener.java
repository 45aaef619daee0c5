package unnamed;

import com.talrobex.battery.business.opt.MainOptActivity;
import com.talrobex.framework.view.NaviBar;

/**
 * The power-saving screen's top bar: back leaves the screen as the back key does.
 */
public class NaviListener implements NaviBar.OnNaviBarClickListener {
    public final MainOptActivity activity;

    public NaviListener(MainOptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // Runs the activity's back handling, the same as the system back key.
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {
    }
}
