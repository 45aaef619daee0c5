package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Puts the focus in a field and opens the keyboard for it.
 */
public class FocusEditRunnable implements Runnable {
    public final Activity activity;
    public final EditText editText;

    public FocusEditRunnable(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        // Focus comes first, because the keyboard is shown for the focused field.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null. In that case the field is focused but no keyboard
        // opens.
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
