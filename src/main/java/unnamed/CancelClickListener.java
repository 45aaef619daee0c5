/*
 * Handles clicks on a CoolingDialog's cancel button. It cancels the dialog only when the dialog's
 * cancelOnClick flag is set, and then tells the dialog's listener, if there is one.
 */
package unnamed;

import android.view.View;

/**
 * Cancel button handler for CoolingDialog.
 */
public class CancelClickListener implements View.OnClickListener {
    public final CoolingDialog owner;

    public CancelClickListener(CoolingDialog task) {
        this.owner = task;
    }

    @Override
    public void onClick(View v) {
        if(owner.cancelOnClick) {
            owner.cancel();
        }
        CoolingDialog.Listener callback = owner.listener;
        if(callback != null) {
            callback.onCancel();
        }
    }
}
