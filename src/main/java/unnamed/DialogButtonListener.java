/*
 * Adapts CommonDialog button callbacks to the DialogInterface listeners stored on a DialogBuilder.
 * It passes BUTTON_POSITIVE or BUTTON_NEGATIVE so a listener can tell which button fired.
 * Listeners are read from the builder at click time, so ones set after construction still apply.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 对话框按钮点击事件
 */

public class DialogButtonListener implements CommonDialog.OnButtonClickListener {
    public final DialogBuilder dialogBuilder;

    public DialogButtonListener(DialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        if (dialogBuilder.positiveListener != null) {
            dialogBuilder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        if (dialogBuilder.negativeListener != null) {
            dialogBuilder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel is forwarded only when the dialog is non-null, unlike the two click paths.
        if (dialogBuilder.cancelListener != null && dialog != null) {
            dialogBuilder.cancelListener.onCancel(dialog);
        }
    }
}
