package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.superpower.good.R;

/**
 * Shows a share code: "copy" puts it on the clipboard, "ignore" stops it being offered again.
 */
public class ShareCodeDialog {
    /** The one dialog of the main screen. */
    public static ShareCodeDialog instance;

    public final AlertDialog dialog;

    public ShareCodeDialog(final Activity activity, final ShareCodeInfo info) {
        // The code is captured here, so a newer code needs a new dialog. "Ignore" stores this
        // exact code, so only this code is suppressed.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.share_code_title)
                .setMessage(info.code)
                .setPositiveButton(R.string.share_code_copy, (d, which) -> {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("share_code", info.code));
                    SystemUtils.showToastRes(R.string.share_code_copied);
                })
                .setNegativeButton(R.string.share_code_ignore, (d, which) ->
                        PreferenceHelper.putString("share_igorn_code", info.code, null))
                .create();
    }

    public void show() {
        // Keeps a second show() from stacking on a dialog already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
