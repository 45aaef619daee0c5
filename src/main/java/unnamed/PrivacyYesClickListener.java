package unnamed;

import android.view.View;

import com.talrobex.battery.application.BatteryApplication;

/**
 * Accepts the privacy terms: stores the answer, closes the dialog and lets the opener go on.
 */
public class PrivacyYesClickListener implements View.OnClickListener {
    public final PrivacyDialog.ViewCache viewCache;

    public PrivacyYesClickListener(PrivacyDialog.ViewCache viewCache) {
        this.viewCache = viewCache;
    }

    @Override
    public void onClick(View v) {
        // Stored before the listener runs, so anything it starts already sees the terms accepted;
        // apply() makes the value readable at once.
        PreferenceHelper.putBoolean(BatteryApplication.KEY_PRIVACY_ACCEPTED, true, null);
        viewCache.state.dialog.dismiss();
        Runnable acceptListener = viewCache.state.config.acceptListener;
        // acceptListener is optional; without it, accepting only stores the answer and closes.
        if (acceptListener != null) {
            acceptListener.run();
        }
    }
}
