/*
 * Logs the activity's fragment back stack each time it changes, as one debug entry tagged
 * "backtrace".
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.talrobex.framework.base.BaseFragmentActivity;

public class BackStackLogger implements FragmentManager.OnBackStackChangedListener {
    public final BaseFragmentActivity activity;

    public BackStackLogger(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        StringBuilder sb = new StringBuilder();
        // Walks from the highest index down to 0, so the newest entry prints first, one entry per
        // line.
        for (int i = activity.fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            sb.append(activity.fragmentManager.getBackStackEntryAt(i) + "\n");
        }
        Logger.debug("backtrace", sb.toString());
    }
}
