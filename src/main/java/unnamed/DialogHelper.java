package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.superpower.good.R;
import com.talrobex.battery.business.clean.cooling.CoolingMemDesktopActivity;

/**
 * Puts the one-key cooling shortcut on the desktop and reports the outcome.
 */
public final class DialogHelper {
    /**
     * This id is also what the pinned-shortcut check matches. Changing it stops old pins being
     * recognised, and a second pin gets requested.
     */
    public static final String COOLING_SHORTCUT_ID = "one_key_cooling";

    private DialogHelper() {
    }

    private static DialogHelper instance;

    /** Makes the instance the downloader's dialogs go through. */
    public static synchronized void checkInit() {
        // Synchronized so that two first calls still make only one instance.
        if (instance == null) {
            instance = new DialogHelper();
        }
    }

    /**
     * This returns null until checkInit has run.
     */
    public static DialogHelper getInstance() {
        return instance;
    }

    /** The dialog to show; null when the screen it belongs to is closing. */
    public android.app.Dialog createDialog(CommonDialog dialog) {
        android.content.Context context = dialog.getContext();
        // Dialogs usually hold a themed ContextWrapper, so wrappers are unwrapped until an
        // Activity or a non-wrapper base context is reached.
        while (context instanceof android.content.ContextWrapper && !(context instanceof android.app.Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        // When no Activity is found, the dialog is returned as it is.
        if (context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing()) {
            return null;
        }
        return dialog;
    }

    /**
     * Asks the launcher to pin the shortcut (unless it is pinned already), then tells the
     * listener.
     */
    public static void pinCoolingShortcut(ShortcutRequest.Listener listener) {
        Context context = SystemUtils.app;
        ShortcutInfoData data = new ShortcutInfoData();
        data.context = context;
        data.shortcutId = COOLING_SHORTCUT_ID;
        data.shortLabel = context.getString(R.string.cooling_shortcut_label);
        data.longLabel = data.shortLabel;
        data.icon = IconCompat.createWithResource(context, R.drawable.cool_setting_icon);
        data.launchIntent = CoolingMemDesktopActivity.getCoolingIntent().setAction(Intent.ACTION_MAIN)
                .putExtra("arg_battery_snowing_effect", true);

        // Pinning needs launcher support. Without it nothing is requested, and the listener hears
        // false.
        boolean hasPermission = ShortcutManagerCompat.isRequestPinShortcutSupported(context);
        boolean exists = false;
        // Pinned shortcuts can only be listed from API 26 (O). Below that, exists stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (ShortcutInfo info : context.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
                if (COOLING_SHORTCUT_ID.equals(info.getId())) {
                    exists = true;
                }
            }
        }
        if (hasPermission && !exists) {
            ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(data.context, data.shortcutId)
                    .setShortLabel(data.shortLabel)
                    .setLongLabel(data.longLabel)
                    .setIcon(data.icon)
                    .setIntent(data.launchIntent)
                    .build();
            // No callback intent is passed, so the user's answer in the launcher is never learned.
            // The listener hears only that a request was made.
            ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
        }
        // The third argument is always false from this method.
        listener.onResult(hasPermission, exists, false);
    }
}
