package com.talrobex.function.download.mgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DownloadTask;
import unnamed.Logger;

/**
 * Downloads offered APKs, one worker thread a task, into each task's apkPath.
 */
public class ApkDownloadMgr {
    public static final ApkDownloadMgr instance = new ApkDownloadMgr();

    public final List<DownloadTask> downloadTasks = new CopyOnWriteArrayList<>();

    public static ApkDownloadMgr getInstance() {
        return instance;
    }

    /**
     * Starts (or starts again) the task's download; a finished file already at apkPath is kept
     * when reuseFile is set.
     */
    public void startDownload(final DownloadTask task, final boolean reuseFile) {
        if (task.running) {
            return;
        }
        if (!downloadTasks.contains(task)) {
            downloadTasks.add(task);
        }
        if (reuseFile && new File(task.apkPath).isFile()) {
            return;
        }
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
        downloadTasks.remove(task);
    }

    public void download(DownloadTask task) {
        File target = new File(task.apkPath);
        File part = new File(task.apkPath + ".part");
        HttpURLConnection connection = null;
        try {
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while (task.running && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (task.running) {
                part.renameTo(target);
            }
        } catch (Exception e) {
            Logger.logException("ApkDownloadMgr", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            part.delete();
            task.running = false;
        }
    }
}
