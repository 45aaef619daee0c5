package unnamed;

import android.content.DialogInterface;

/**
 * Fluent dialog builder. Each setter returns the builder so calls can be chained before create().
 */
public interface DialogBuilder {

    DialogBuilder setMessage(int messageId);

    DialogBuilder setPositiveButton(
            int textId, DialogInterface.OnClickListener listener);

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    DialogBuilder setTitle(String title);

    DialogBuilder setCancelable(boolean cancelable);

    CommonDialog create();

    DialogBuilder setNegativeButton(
            int textId, DialogInterface.OnClickListener listener);
}
