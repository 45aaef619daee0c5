package com.talrobex.function.repeat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrobex.function.download.mgr.ApkDownloadMgr;

/**
 * An app was installed: the download that brought it is told, and the waiting APKs are scanned
 * again, which drops (and deletes) those now installed.
 */
public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Package broadcasts carry "package:<name>". Without data there is no package to report.
        if (intent.getData() == null) {
            return;
        }
        // The scheme-specific part is the bare package name, e.g. "com.example.app".
        ApkDownloadMgr.getInstance().onPackageInstalled(intent.getData().getSchemeSpecificPart());
        unnamed.RepeatInstallManager.InstanceHolder.INSTANCE.scanLocalApks(false);
    }
}
