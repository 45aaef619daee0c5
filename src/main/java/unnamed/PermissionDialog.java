package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.superpower.good.R;

/**
 * Asks the user to grant the permissions the app's protections need.
 */
public class PermissionDialog {
    public final AlertDialog dialog;

    /**
     * The dialog is built once here, so show() can be called again on the same instance.
     */
    public PermissionDialog(Activity activity, DialogInterface.OnClickListener fixListener) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(R.string.permission_dialog_message)
                .setPositiveButton(R.string.permission_dialog_fix, fixListener)
                .setNegativeButton(R.string.permission_dialog_later, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
