/*
 * Handles the result page's navigation bar. The left button acts as back; the right button acts
 * only when pageType is 6, where it logs a "cooling"/"set" event and opens the cooling settings
 * screen.
 */
package unnamed;

import android.content.Intent;

import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.battery.business.settings.CoolingSettingActivity;
import com.talrobex.framework.view.NaviBar;

public class CommonResultNaviListener implements NaviBar.OnNaviBarClickListener {

    public final CommonResultActivity activity;

    public CommonResultNaviListener(CommonResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();

    }

    @Override
    public void onRightClick() {
        if (activity.pageType == 6) {
            Analytics.getInstance().onEvent("cooling", "set");
            Intent intent = CoolingSettingActivity.createIntent();
            activity.startActivity(intent);
        }

    }
}
