package unnamed;

import android.app.Activity;

import com.talrobex.framework.view.NaviBar;

/**
 * A screen's navigation bar listener: the back button goes back; the right button does nothing.
 */
public class NaviBarCallback implements NaviBar.OnNaviBarClickListener {
    public final Activity activity;

    public NaviBarCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // Same path as the back key, so any overridden back handling applies.
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {
    }
}
