// Stand-in for ByteDance's downloader (com.ss.android.socialbase, Pangle CN): the service that runs downloads.
package com.ss.android.socialbase.downloader.impls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import unnamed.DefaultDownloadEngine;
import unnamed.DownloadNotificationHandler;
import unnamed.SystemUtils;

/**
 * The downloader's service; it binds to nothing here. A download notification's click comes in
 * with the download's id and the action: the action is told to the notification handler, and
 * action 3 (install) opens the downloaded file's installer.
 */
public class DownloadHandleService extends Service {
    public static final String EXTRA_DOWNLOAD_ID = "extra_click_download_ids";
    public static final String EXTRA_ACTION = "extra_click_download_type";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int id = intent.getIntExtra(EXTRA_DOWNLOAD_ID, 0);
            int action = intent.getIntExtra(EXTRA_ACTION, 0);
            new DownloadNotificationHandler(this).handleNotificationAction(id, action);
            DownloadInfo info = DefaultDownloadEngine.getInstance(this).getDownloadInfo(id);
            if (action == 3 && info != null) {
                SystemUtils.installPackage(info.H());
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
