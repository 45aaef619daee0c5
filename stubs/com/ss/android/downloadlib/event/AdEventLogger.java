// Stand-in for ByteDance's download library (Pangle CN, AdEventHandler): sends a download ad's events.
package com.ss.android.downloadlib.event;

import com.ss.android.downloadlib.addownload.model.NativeDownloadModel;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

import unnamed.Analytics;

/** Sends a download ad's events to the app's analytics, by tag and label. */
public class AdEventLogger {
    public static class Holder {
        public static final AdEventLogger INSTANCE = new AdEventLogger();
    }

    public void sendEvent(String tag, String label, JSONObject extra, NativeDownloadModel model) {
        Analytics.getInstance().onEvent(tag, label);
    }

    public void sendError(DownloadInfo info, BaseException exception) {
        Analytics.getInstance().onEvent("download_error", String.valueOf(exception.errorCode));
    }
}
