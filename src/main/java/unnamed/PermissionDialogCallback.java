package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;

/**
 * The permission dialog's "fix" button: opens the one-key permission screen.
 */
public class PermissionDialogCallback implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PermissionDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The event is logged before the launch, so the tap is counted even if launching throws.
        Analytics.getInstance().onEvent("home", "permission_dialog");
        // "src_dialog" marks this dialog as the place the permission screen was opened from.
        AbsOneKeyPermissionActivity.launch(activity, "src_dialog");
    }
}
