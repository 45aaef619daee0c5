/*
 * Click listener that finishes the given news details activity whenever a view it is attached to
 * is clicked.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.result.NewsDetailsActivity;

public class FinishOnClickListener implements View.OnClickListener {

    public final NewsDetailsActivity activity;

    public FinishOnClickListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
