/*
 * Shows a cooling dialog with a fixed message whenever the shortcut request reports its result.
 * All three result flags are ignored, and the attached listener overrides nothing, so the dialog
 * triggers no extra action here.
 */
package com.talrobex.battery.business.settings;

import com.superpower.good.R;

import unnamed.ShortcutRequest;
import unnamed.CoolingDialog;

public class CoolingDialogCallback implements ShortcutRequest.Listener {

    public final CoolingSettingActivity activity;

    public CoolingDialogCallback(CoolingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean hasPermission, boolean shortCutExists, boolean suicided) {
        CoolingDialog dialog = new CoolingDialog(activity);
        String msg = activity.getString(R.string.cooling_setting_dialog_msg);
        dialog.hintView.setText(msg);
        dialog.listener = new CoolingDialog.Listener() {};
        dialog.show();
    }
}
