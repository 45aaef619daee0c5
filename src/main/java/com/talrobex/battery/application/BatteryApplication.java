package com.talrobex.battery.application;

import android.app.Application;
import android.util.Log;

import com.qihoo360.accounts.AccountService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import unnamed.AdUtils;
import unnamed.AppGlobals;
import unnamed.AppSessionManager;
import unnamed.AppStatusTracker;
import unnamed.ChannelUtil;
import unnamed.PreferenceHelper;
import unnamed.ReportPayload;
import unnamed.StoragePathUtil;
import unnamed.SystemUtils;
import unnamed.UserInfo;

/**
 * The application: sets the app-wide context, signs this device's 360 account in as the session's
 * user, starts the event reporting, tracks the activities and keeps the last crash in a file for
 * MainActivity to report.
 */
public class BatteryApplication extends Application {
    public static final String KEY_PRIVACY_ACCEPTED = "privacy_accepted";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: helpers such as the activities' createIntent methods build on
        // SystemUtils.app.
        SystemUtils.app = this;
        UserInfo user = new UserInfo();
        user.userId = AccountService.signIn(this);
        AppSessionManager.get(this).userInfo = user;
        AppGlobals.init(this, new ReportPayload(getPackageName(), AdUtils.getVersionName(this, getPackageName()),
                ChannelUtil.getChannel()));
        registerActivityLifecycleCallbacks(AppStatusTracker.newInstance());
        // The earlier handler is kept and called after the file is written, so the usual crash
        // handling still runs. The write has to come first because that handler normally ends the
        // process.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            // Each crash overwrites "crash_report", so only the last one is kept.
            try (FileOutputStream out = new FileOutputStream(new File(StoragePathUtil.getRootDir(), "crash_report"))) {
                out.write(Log.getStackTraceString(throwable).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the crash itself is what counts; the report is best effort
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    /** Whether the user accepted the privacy terms on the first run. */
    public static boolean isPrivacyAccepted() {
        // An unset flag counts as not accepted, so a first run starts restricted.
        return PreferenceHelper.getBoolean(KEY_PRIVACY_ACCEPTED, false);
    }

    /** Until the privacy terms are accepted the app runs restricted. */
    public static boolean isRestrictedMode() {
        return !isPrivacyAccepted();
    }
}
