package unnamed;

import android.view.View;

/**
 * Declines the privacy terms: closes the dialog and the activity that asked.
 */
public class PrivacyNoClickListener implements View.OnClickListener {
    public final PrivacyDialog.ViewCache viewCache;

    public PrivacyNoClickListener(PrivacyDialog.ViewCache viewCache) {
        this.viewCache = viewCache;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before finishing, so the dialog does not outlive its activity's window.
        viewCache.state.dialog.dismiss();
        viewCache.state.config.activity.finish();
    }
}
