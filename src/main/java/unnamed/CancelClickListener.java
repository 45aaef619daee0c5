package unnamed;

import android.view.View;

/**
 * Cancel button handler for ConfirmDialog.
 */
public class CancelClickListener implements View.OnClickListener {
    public final ConfirmDialog owner;

    public CancelClickListener(ConfirmDialog task) {
        this.owner = task;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed only when cancelOnClick is set.
        if(owner.cancelOnClick) {
            owner.cancel();
        }
        ConfirmDialog.ButtonListener callback = owner.listener;
        if(callback != null) {
            DialogButtonHandler handler = (DialogButtonHandler) callback;
        }
    }
}
