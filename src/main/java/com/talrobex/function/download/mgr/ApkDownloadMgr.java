package com.talrobex.function.download.mgr;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.superpower.good.R;

import com.ss.android.downloadlib.addownload.model.NativeDownloadModel;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ApkDownloadListener;
import unnamed.DataBuffer;
import unnamed.DefaultDownloadEngine;
import unnamed.DownloadComponents;
import unnamed.DownloadNotificationHandler;
import unnamed.DownloadTask;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.RepeatInstallManager;
import unnamed.SegmentProgress;
import unnamed.SegmentSource;
import unnamed.SegmentWriter;
import unnamed.SinkChain;
import unnamed.SystemUtils;
import unnamed.ZlhdUrlHandler;

/**
 * Downloads offered APKs, one worker thread a task, into each task's apkPath (through the
 * downloader's SegmentWriter), with the progress
 * in a notification; a finished APK is offered to the installer (and later reminded of by
 * RepeatInstallManager).
 */
public class ApkDownloadMgr {
    public static final ApkDownloadMgr instance = new ApkDownloadMgr();
    public static final String CHANNEL_ID = "apk_download";

    /**
     * Copy-on-write, so the install callback can walk the tasks while worker threads and the UI
     * add or remove them.
     */
    public final List<DownloadTask> downloadTasks = new CopyOnWriteArrayList<>();
    /** Reports the ad's tracking URLs when a download or install finishes. */
    public ApkDownloadListener listener = new ZlhdUrlHandler();

    public static ApkDownloadMgr getInstance() {
        return instance;
    }

    /**
     * Starts (or starts again) the task's download; a finished file already at apkPath is kept
     * (and offered to the installer again) when reuseFile is set.
     */
    public void startDownload(final DownloadTask task, final boolean reuseFile) {
        // A task whose worker still runs is not started a second time.
        if (task.running) {
            return;
        }
        // A restart keeps the task's single entry in the list.
        if (!downloadTasks.contains(task)) {
            downloadTasks.add(task);
        }
        // A file appears at apkPath only through the final rename, so a file found here is a whole
        // download.
        if (reuseFile && new File(task.apkPath).isFile()) {
            offerInstall(task);
            return;
        }
        // Set before the thread starts, so a call right after this one already sees the task
        // running.
        task.running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        }, "apk-download").start();
    }

    public void deleteTask(DownloadTask task) {
        task.pause();
        new DownloadNotificationHandler(SystemUtils.app).reportDownloadCancel(
                DefaultDownloadEngine.getInstance(SystemUtils.app).getDownloadInfo(notificationId(task)));
        downloadTasks.remove(task);
        // A deleted download also loses its APK.
        SystemUtils.deleteFile(new File(task.apkPath));
        notificationManager().cancel(notificationId(task));
    }

    public void download(DownloadTask task) {
        File target = new File(task.apkPath);
        // Bytes go to a .part file next to the APK. Only a finished download of a task still
        // running is renamed to apkPath.
        File part = new File(task.apkPath + ".part");
        HttpURLConnection connection = null;
        boolean done = false;
        try {
            target.getParentFile().mkdirs();
            task.progress = 0;
            notifyProgress(task);
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            // This is -1 when the server sends no length, and progress then stays at 0 to the end.
            long total = connection.getContentLength();
            DownloadInfo info = new DownloadInfo();
            info.savePath = part.getParent();
            info.name = part.getName();
            info.b0 = total;
            // The downloader's records of this download, which its notification's actions look up.
            info.id = notificationId(task);
            info.u = "application/vnd.android.package-archive";
            info.status = 4;
            // Registered before any byte is read, so the notification's actions find the record
            // even for a failed or stopped download.
            DefaultDownloadEngine.getInstance(SystemUtils.app).downloadInfos.put(info.id, info);
            NativeDownloadModel model = new NativeDownloadModel();
            model.packageName = task.packageName;
            model.startDownloadTime = System.currentTimeMillis();
            // Kept under the same id as the download record.
            DownloadComponents.Holder.INSTANCE.models.put(info.id, model);
            try (InputStream in = connection.getInputStream()) {
                // The downloader's data path: the source reads a buffer, the writer puts it in the file.
                SegmentWriter writer = new SegmentWriter(info, new SegmentSource(in), new SegmentProgress(0));
                SinkChain chain = new SinkChain();
                chain.buffer = new DataBuffer(8192);
                try {
                    // One buffer per pass. The loop stops once the task is stopped or a pass
                    // leaves the buffer empty.
                    do {
                        writer.delegate.apply(chain);
                        info.curBytes = writer.progressRecord.writtenBytes.get();
                        // Whole percent of the reported length: 3,000,000 of 12,000,000 bytes
                        // gives 25. The product is a long, so large files do not overflow.
                        int progress = total > 0 ? (int) (info.curBytes * 100 / total) : 0;
                        // Only a changed percent posts, so a download makes at most about a
                        // hundred updates.
                        if (progress != task.progress) {
                            task.progress = progress;
                            notifyProgress(task);
                        }
                    } while (task.running && chain.buffer.size > 0);
                } finally {
                    // Closed even when a pass throws, before the .part file is deleted below.
                    writer.outputStream.output.close();
                }
            }
            // A stopped task keeps no file: nothing is renamed, and the .part file goes in the
            // finally block.
            if (task.running) {
                // A failed rename counts as a failed download.
                done = part.renameTo(target);
                info.name = target.getName();
                info.status = done ? -3 : -1;
            }
        } catch (Exception e) {
            // Any failure, network or file, ends here. It gets the failure notification below
            // unless the task was stopped.
            Logger.logException("ApkDownloadMgr", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Always runs. After a rename nothing is left at this path; otherwise the partial file
            // goes.
            part.delete();
            // Read before clearing: a task no longer running here was stopped during the download,
            // not failed.
            boolean paused = !task.running;
            // Cleared on every outcome, so startDownload can run the task again.
            task.running = false;
            if (done) {
                onDownloaded(task);
            } else if (paused) {
                notificationManager().cancel(notificationId(task));
            } else {
                // Shown under the same id, so the failure replaces the progress notification.
                notify(task, new NotificationCompat.Builder(SystemUtils.app, CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.stat_sys_warning)
                        .setContentTitle(SystemUtils.app.getString(R.string.download_failed_title, task.displayName))
                        .setAutoCancel(true));
            }
        }
    }

    /** The finished APK: tracking report, a notification that installs it, the installer, reminders. */
    public void onDownloaded(final DownloadTask task) {
        // Runs on the worker thread. The installer and the reminders are posted to the main thread
        // below.
        task.progress = 100;
        listener.onDownloadFinished(task);
        Context context = SystemUtils.app;
        // A tap goes through the downloader's service: it tells the tap (action 3) and opens the installer.
        Intent click = new Intent(context, DownloadHandleService.class)
                .putExtra(DownloadHandleService.EXTRA_DOWNLOAD_ID, notificationId(task))
                .putExtra(DownloadHandleService.EXTRA_ACTION, 3);
        // The notification id as request code gives each task its own pending intent, and
        // update-current keeps its extras current. Android 12 and later require the immutable
        // flag.
        PendingIntent install = PendingIntent.getService(context, notificationId(task),
                click, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notify(task, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(context.getString(R.string.download_done_title, task.displayName))
                .setContentText(context.getString(R.string.download_done_text))
                .setContentIntent(install)
                .setAutoCancel(true));
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                offerInstall(task);
                // Started before the APK is queued for reminders.
                RepeatInstallManager.InstanceHolder.INSTANCE.start();
                RepeatInstallManager.InstanceHolder.INSTANCE.enqueueApk(task.apkPath);
            }
        });
    }

    /** Opens the system installer for the task's APK. */
    public void offerInstall(DownloadTask task) {
        // The listener is told the package before the installer opens; onPackageInstalled clears
        // it.
        listener.setPackageName(task.packageName);
        SystemUtils.installPackage(task.apkPath);
        // The install start (action 1): recorded, and an install check queued where the settings ask.
        new DownloadNotificationHandler(SystemUtils.app).handleNotificationAction(notificationId(task), 1);
    }

    /** An app was installed: the task that downloaded it reports the install. */
    public void onPackageInstalled(String packageName) {
        // Every task for the package reports, since several URLs can fetch the same package.
        for (DownloadTask task : downloadTasks) {
            if (TextUtils.equals(task.packageName, packageName)) {
                listener.onInstallFinished(task);
                notificationManager().cancel(notificationId(task));
            }
        }
        // Cleared even when no task matched.
        listener.clearPackageName();
    }

    public void notifyProgress(DownloadTask task) {
        // Ongoing and alert-once, so each percent silently replaces the same notification and
        // cannot be swiped away mid-download.
        notify(task, new NotificationCompat.Builder(SystemUtils.app, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(SystemUtils.app.getString(R.string.download_progress_title, task.displayName))
                .setProgress(100, task.progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(true));
    }

    private void notify(DownloadTask task, NotificationCompat.Builder builder) {
        NotificationManager manager = notificationManager();
        // Channels exist only from Android O; the channel is created once and then reused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            // Low importance, so progress updates make no sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    SystemUtils.app.getString(R.string.download_channel), NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(notificationId(task), builder.build());
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) SystemUtils.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static int notificationId(DownloadTask task) {
        // The same URL always gives the same id, so a restart reuses the notification, the pending
        // intent and the downloader's records.
        return ("apk_download" + task.url).hashCode();
    }
}
