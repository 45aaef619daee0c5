/*
 * Turns user actions on download notifications, and download cancellations, into analytics events
 * and install checks. Both entry points first look up the download's DownloadInfo and its matching
 * NativeDownloadModel. For action 1 on an APK, it builds an InstallCheckInfo and posts message 200
 * to the InstallChecker handler. That message goes out either after a silent-install check
 * interval, or after a start-install delay that is pushed back to keep a minimum gap from the
 * checker's lastInstallTime, which this code also moves forward. Cancellation posts a
 * DownloadCancelTask to the callback dispatcher's handler. Depending on a per-download setting, it
 * then sends a detailed download_cancel event or reports an error with code 1012.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.downloadlib.addownload.DefaultExceptionMonitor;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.InstallCheckInfo;
import com.ss.android.downloadlib.addownload.InstallChecker;
import com.ss.android.downloadlib.addownload.model.NativeDownloadModel;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.downloadlib.event.DownloadEventHelper;
import com.ss.android.downloadlib.utils.NotificationUtils;
import com.ss.android.downloadlib.utils.RomUtils;
import com.ss.android.downloadlib.utils.ServiceUtils;
import com.ss.android.downloadlib.utils.TypeUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadCallbackDispatcher;
import com.ss.android.socialbase.downloader.downloader.DownloadCancelTask;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.TaskContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DownloadNotification 处理
 */
public class DownloadNotificationHandler {
    /**
     * Application context captured by the constructor; handleNotificationAction drops every action
     * while it is null.
     */
    public Context context;

    public DownloadNotificationHandler(Context context) {
        // Keeps the application context instead of the caller's, so this object does not pin an
        // Activity or Service. A null argument throws NullPointerException here.
        this.context = context.getApplicationContext();
    }

    /**
     * Handles a notification action for the download found by downloadInfoFlag. Returns early when
     * the info is missing, its G() value is 0, or no NativeDownloadModel matches. Action 1 starts
     * install checks; actions 3, 5, 6 and 7 only log events.
     */
    public void handleNotificationAction(int downloadInfoFlag, int downloadAction) {
        Context context = this.context;
        if (context == null) {
            return;
        }
        // The first argument is the key for the engine lookup; an unknown key yields null and the
        // action is ignored.
        final DownloadInfo downloadInfo = DefaultDownloadEngine.getInstance(context).getDownloadInfo(downloadInfoFlag);
        if (downloadInfo == null) {
            return;
        }
        int clickPosition = downloadInfo.G();

        if (clickPosition == 0) {
            return;
        }

        // Every action, including the pure logging ones, needs the model for its event, so a
        // download without a matching NativeDownloadModel is ignored whatever the action.
        NativeDownloadModel model = DownloadComponents.Holder.INSTANCE.findByDownloadInfo(downloadInfo);
        if (model == null) {
            return;
        }
        switch (downloadAction) {
            case 1: {
                // Logged before the MIME check, so the install start is recorded even for non-APK
                // downloads, which then do nothing more.
                DownloadEventHelper.recordInstallStart(downloadInfo, model);
                // Only downloads whose MIME type string is the Android package-archive type go on
                // to install checking and rescheduling.
                if ("application/vnd.android.package-archive".equals(downloadInfo.u)) {
                    InstallChecker checker = InstallChecker.getInstance();
                    long id = model.id;
                    long extraValue = model.extraValue;
                    String logExtra = model.logExtra;
                    String infoName = downloadInfo.K();
                    String packageName = model.packageName;
                    String infoPath = downloadInfo.H();
                    // Bundles ids, log extra, package name and file path; the checker's handler
                    // receives this object as the obj of message 200.
                    InstallCheckInfo checkInfo = new InstallCheckInfo(downloadInfo.z(), id, extraValue, logExtra,
                            infoName, packageName, infoPath);
                    // Per-download settings; each optInt default below applies when the key is
                    // absent.
                    TaskContext instance = TaskContext.forDownload(downloadInfo.z());
                    // MIUI V10/V11 silent install check
                    silentInstall:
                    {
                        // Silent-install checking runs only when back_miui_silent_install is 0.
                        // With the default 1 the whole labelled block is skipped and control goes
                        // straight to the scheduling below.
                        if (instance.optInt("back_miui_silent_install", 1) == 0) {
                            // ensureRomInfo is called before each read of romVersion. Any version
                            // other than V10 or V11 breaks out of the labelled block.
                            RomUtils.ensureRomInfo();
                            if (!"V10".equals(RomUtils.romVersion)) {
                                RomUtils.ensureRomInfo();
                                if (!"V11".equals(RomUtils.romVersion)) {
                                    break silentInstall;
                                }
                            }
                            // If the enterprise install service is not found, this block does
                            // nothing and no failure is reported.
                            if (ServiceUtils.hasService(GlobalConfig.getContext(), "com.miui.securitycore",
                                    "com.miui.enterprise.service.EntInstallService")) {
                                downloadInfo.h();
                                // When extra_silent_install_succeed is true, message 200 is posted
                                // with arg1 = 2 after check_silent_install_interval (60000 ms by
                                // default). The method then returns, so the start-install
                                // scheduling below never runs on this path.
                                if (TypeUtils.toBoolean(downloadInfo.O0.get("extra_silent_install_succeed"), false)) {
                                    Message message = checker.handler.obtainMessage(200, checkInfo);
                                    message.arg1 = 2;
                                    int checkInterval = instance.optInt("check_silent_install_interval", 60000);
                                    checker.handler.sendMessageDelayed(message, checkInterval);
                                    return;
                                }
                                // On the failure path the model is fetched again by the check
                                // info's id, for the ah_result event.
                                NativeDownloadModel failedModel = DownloadComponents.Holder.INSTANCE.findById(checkInfo.id);
                                JSONObject failExtra = new JSONObject();
                                // errorCode stays -1 unless both puts succeed, in which case it
                                // becomes 5; a failed put reports -1 with a partly filled payload.
                                int errorCode = -1;
                                try {
                                    failExtra.put("ttdownloader_type", "miui_silent_install");
                                    failExtra.put("ttdownloader_message",
                                            "miui_silent_install_failed: has not started service");
                                    errorCode = 5;
                                } catch (Exception ignored) {}
                                BaseException exception = new BaseException(errorCode, failExtra.toString());
                                // Lazily installs a default monitor so the onException call below
                                // never runs on a null field.
                                if (GlobalConfig.exceptionMonitor == null) {
                                    GlobalConfig.exceptionMonitor = new DefaultExceptionMonitor();
                                }
                                GlobalConfig.exceptionMonitor.onException(null, exception, errorCode);
                                // The same payload goes to the exception monitor and to the
                                // ah_result event; control then falls through to the scheduling
                                // step.
                                AdEventLogger.Holder.INSTANCE.sendEvent("embeded_ad", "ah_result", failExtra, failedModel);
                            }
                        }
                    }
                    // schedule another install check, keeping a minimum gap between installs
                    if (GlobalConfig.getSettings().optInt("is_enable_start_install_again") == 1) {
                        // Milliseconds since lastInstallTime, which lives on the InstallChecker
                        // instance and so carries over between calls.
                        long elapsed = System.currentTimeMillis() - checker.lastInstallTime;
                        // A missing or zero start_install_interval falls back to 300000 ms.
                        long delay = GlobalConfig.getSettings().optLong("start_install_interval");
                        if (delay == 0L) {
                            delay = 300000L;
                        }
                        long minInterval = GlobalConfig.getSettings().optLong("next_install_min_interval");
                        long defaultMinInterval = 10000L;
                        // Example with defaults: if 4000 ms have passed, wait = 10000 - 4000 =
                        // 6000, so delay becomes 306000 ms. lastInstallTime is set 6000 ms into
                        // the future, which also lengthens the wait for another call made in that
                        // window.
                        if (elapsed < (minInterval == 0L ? 10000L : minInterval)) {
                            long nextMinInterval = GlobalConfig.getSettings().optLong("next_install_min_interval");
                            long wait = (nextMinInterval != 0L ? nextMinInterval : defaultMinInterval) - elapsed;
                            delay += wait;
                            checker.lastInstallTime = System.currentTimeMillis() + wait;
                        } else {
                            // The gap has already passed, so the plain delay is used and the next
                            // gap is measured from now.
                            checker.lastInstallTime = System.currentTimeMillis();
                        }
                        Handler handler = checker.handler;
                        // Posted without arg1 set, unlike the silent-install message, which
                        // carries arg1 = 2.
                        handler.sendMessageDelayed(handler.obtainMessage(200, checkInfo), delay);
                    }
                }
                break;
            }
            case 3:
                JSONObject clickExtra = new JSONObject();
                // Only the install action attaches download details; the pause, continue and click
                // events send no extra JSON.
                DownloadEventHelper.putInstallInfo(clickExtra, downloadInfo);
                AdEventLogger.Holder.INSTANCE.sendEvent("download_notification", "download_notification_install",
                        clickExtra, model);
                break;
            case 5:
                AdEventLogger.Holder.INSTANCE.sendEvent("download_notification", "download_notification_pause",
                        null, model);
                break;
            case 6:
                AdEventLogger.Holder.INSTANCE.sendEvent("download_notification", "download_notification_continue",
                        null, model);
                break;
            case 7:
                AdEventLogger.Holder.INSTANCE.sendEvent("download_notification", "download_notification_click",
                        null, model);
                break;
            // Actions 2, 4 and any other value do nothing beyond the lookups.
            default:
                break;
        }
    }


    /**
     * A null info is ignored. Otherwise a cancel task is always posted first, and
     * report_download_cancel then picks between a detailed event and a plain error report.
     */
    public void reportDownloadCancel(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        DownloadCallbackDispatcher dispatcher = DownloadCallbackDispatcher.getInstance();
        // The task runs later on the dispatcher's handler, not inside this call.
        dispatcher.handler.post(new DownloadCancelTask(dispatcher, downloadInfo));
        TaskContext instance = TaskContext.forDownload(downloadInfo.z());
        // With the default 1 the detailed event path runs; a per-download value other than 1 sends
        // only an error with code 1012.
        if (instance.optInt("report_download_cancel", 1) == 1) {
            AdEventLogger logger = AdEventLogger.Holder.INSTANCE;
            new BaseException(1012, "");
            NativeDownloadModel model = DownloadComponents.Holder.INSTANCE.findByDownloadInfo(downloadInfo);
            // Nothing is sent when the model is missing or its cancelReported flag is already set;
            // this method never sets that flag itself.
            if (model != null && !model.cancelReported.get()) {
                JSONObject cancelExtra = new JSONObject();
                try {
                    DownloadEventHelper.putDownloadInfo(cancelExtra, downloadInfo);
                    cancelExtra.putOpt("fail_status", model.failStatus);
                    cancelExtra.putOpt("fail_msg", model.failMessage);
                    cancelExtra.put("download_failed_times", model.downloadFailedTimes);
                    // The ratio is added only when the divisor is positive, which avoids division
                    // by zero. It is a fraction, so 25 over 100 gives 0.25, not 25.
                    if (downloadInfo.b0 > 0L) {
                        cancelExtra.put("download_percent", (double) downloadInfo.m() / downloadInfo.b0);
                    }
                    cancelExtra.put("download_status", downloadInfo.F());
                    // A single timestamp feeds both elapsed-time fields so they agree; each field
                    // is added only when its start time is above zero.
                    long currentTimeMillis = System.currentTimeMillis();
                    if (model.startDownloadTime > 0L) {
                        cancelExtra.put("time_from_start_download", currentTimeMillis - model.startDownloadTime);
                    }
                    if (model.getResumeTime() > 0L) {
                        cancelExtra.put("time_from_download_resume", currentTimeMillis - model.getResumeTime());
                    }
                    // These flags use 1 for true and 2 for false, never 0.
                    cancelExtra.put("is_update_download", model.isUpdateDownload ? 1 : 2);
                    cancelExtra.put("can_show_notification", NotificationUtils.canShowNotification() ? 1 : 2);
                    // Same 1/2 encoding, written with the test negated: a set flag gives 1, an
                    // unset flag gives 2.
                    cancelExtra.put("has_send_download_failed_finally", !model.failedFinallySent.get() ? 2 : 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The event tag comes from the model rather than a fixed string.
                logger.sendEvent(model.eventTag, "download_cancel", cancelExtra, model);
            }
        } else {
            AdEventLogger.Holder.INSTANCE.sendError(downloadInfo, new BaseException(1012, ""));
        }

    }


}
