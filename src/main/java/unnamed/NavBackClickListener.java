package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The navigation bar's back button: acts as the system back.
 */
public class NavBackClickListener implements View.OnClickListener {
    public final Activity activity;

    public NavBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed so the activity's own back handling runs.
        activity.onBackPressed();
    }
}
