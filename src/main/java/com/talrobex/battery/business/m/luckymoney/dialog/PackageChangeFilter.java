/*
 * An intent filter for app installs and updates on the "package" data scheme. The demo download
 * dialog's receiver is registered with it.
 */
package com.talrobex.battery.business.m.luckymoney.dialog;

import android.content.Intent;
import android.content.IntentFilter;

import unnamed.DownloadDialog;

/**
 * Also keeps a reference to the dialog it was created for.
 */
public class PackageChangeFilter extends IntentFilter {

    public final DownloadDialog downloadDialog;

    public PackageChangeFilter(DownloadDialog dialog) {
        super();
        this.downloadDialog = dialog;

        addAction(Intent.ACTION_PACKAGE_ADDED);
        addAction(Intent.ACTION_PACKAGE_REPLACED);
        addDataScheme("package");
    }
}
