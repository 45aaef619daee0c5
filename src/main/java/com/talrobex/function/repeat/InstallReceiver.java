package com.talrobex.function.repeat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.RepeatInstallManager;

/**
 * The install reminder's alarm ("install_alarm_action_code"): asks for the next waiting APK's
 * install.
 */
public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every alarm leads to one tryInstallNext call. The manager decides whether any APK is
        // waiting.
        RepeatInstallManager.InstanceHolder.INSTANCE.tryInstallNext();
    }
}
