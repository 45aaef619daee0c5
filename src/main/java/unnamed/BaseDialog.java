package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the cleaning screens' dialogs, themed by the style given.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        // themeResId is a style resource that gives the dialog its look.
        super(context, themeResId);
    }
}
