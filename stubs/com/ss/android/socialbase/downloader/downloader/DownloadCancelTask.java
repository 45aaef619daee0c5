// Stand-in for ByteDance's downloader (com.ss.android.socialbase, Pangle CN): a cancelled download's callback.
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import unnamed.DefaultDownloadEngine;
import unnamed.SystemUtils;

/** Marks the download cancelled (status -4) and drops its record from the engine. */
public class DownloadCancelTask implements Runnable {
    public final DownloadCallbackDispatcher dispatcher;
    public final DownloadInfo info;

    public DownloadCancelTask(DownloadCallbackDispatcher dispatcher, DownloadInfo info) {
        this.dispatcher = dispatcher;
        this.info = info;
    }

    @Override
    public void run() {
        info.status = -4;
        DefaultDownloadEngine.getInstance(SystemUtils.app).downloadInfos.remove(info.z());
    }
}
