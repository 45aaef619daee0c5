// Stand-in for ByteDance's download library (Pangle CN): fills a download's event extras.
package com.ss.android.downloadlib.event;

import com.ss.android.downloadlib.addownload.model.NativeDownloadModel;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** Puts a download's facts into an event's extras and records the start of an install. */
public class DownloadEventHelper {
    public static void putDownloadInfo(JSONObject extra, DownloadInfo info) throws JSONException {
        extra.put("download_id", info.z());
        extra.put("name", info.K());
        extra.put("total_bytes", info.b0);
        extra.put("cur_bytes", info.m());
    }

    public static void putInstallInfo(JSONObject extra, DownloadInfo info) {
        try {
            putDownloadInfo(extra, info);
            extra.put("file_path", info.H());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void recordInstallStart(DownloadInfo info, NativeDownloadModel model) {
        JSONObject extra = new JSONObject();
        putInstallInfo(extra, info);
        AdEventLogger.Holder.INSTANCE.sendEvent(model.eventTag, "install_window_show", extra, model);
    }
}
