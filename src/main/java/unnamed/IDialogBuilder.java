package unnamed;

import android.content.DialogInterface;

/**
 * Fluent dialog builder. Each setter returns the builder so calls can be chained before create().
 */
public interface IDialogBuilder {

    IDialogBuilder setMessage(String message);

    /**
     * Button text is a resource id, not a string.
     */
    IDialogBuilder setPositiveButton(
            int textId, DialogInterface.OnClickListener listener);

    IDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    /**
     * Takes a string resource id, unlike setMessage, which takes text.
     */
    IDialogBuilder setTitle(int messageId);

    IDialogBuilder setCancelable(boolean cancelable);

    /**
     * Builds the dialog from whatever the setters have set so far.
     */
    IDialog create();

    IDialogBuilder setNegativeButton(
            int textId, DialogInterface.OnClickListener listener);
}
