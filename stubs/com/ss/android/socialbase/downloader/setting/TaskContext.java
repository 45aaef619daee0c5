// Stand-in for ByteDance's downloader (com.ss.android.socialbase, Pangle CN, DownloadSetting): one download's settings.
package com.ss.android.socialbase.downloader.setting;

import com.ss.android.downloadlib.addownload.GlobalConfig;

/** A download's settings; here every download reads the downloader's global settings. */
public class TaskContext {
    public static TaskContext forDownload(int downloadId) {
        return new TaskContext();
    }

    public int optInt(String name, int def) {
        return GlobalConfig.getSettings().optInt(name, def);
    }
}
