// Stand-in for ByteDance's download library (Pangle CN): the delayed install checks of finished downloads.
package com.ss.android.downloadlib.addownload;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.SystemUtils;

/**
 * Message 200 with an InstallCheckInfo: when the app is still not installed, its APK is offered to
 * the installer again.
 */
public class InstallChecker {
    private static final InstallChecker INSTANCE = new InstallChecker();

    /** When the installer was last (or is next) opened by a check. */
    public long lastInstallTime;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200 && msg.obj instanceof InstallCheckInfo) {
                InstallCheckInfo info = (InstallCheckInfo) msg.obj;
                if (!isInstalled(info.packageName)) {
                    SystemUtils.installPackage(info.path);
                }
            }
        }
    };

    public static InstallChecker getInstance() {
        return INSTANCE;
    }

    private static boolean isInstalled(String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            SystemUtils.app.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
