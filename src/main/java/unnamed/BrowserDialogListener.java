/*
 * Routes the two buttons of the browser activity's cancel dialog. Continuing runs the activity's
 * confirm handler and then dismisses the dialog; giving up only dismisses it.
 */
package unnamed;

import com.talrobex.battery.business.ui.TalrobexBrowserActivity;

public class BrowserDialogListener implements CancelDialogListener {
    public final TalrobexBrowserActivity activity;

    public BrowserDialogListener(TalrobexBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContinue() {
        TalrobexBrowserActivity.handleDialogConfirm(activity);
        activity.dialog.dismiss();
    }

    @Override
    public void onGiveUp() {
        activity.dialog.dismiss();
    }
}
