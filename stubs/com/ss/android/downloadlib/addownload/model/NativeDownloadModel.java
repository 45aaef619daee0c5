// Stand-in for ByteDance's download library (Pangle CN): the ad's record of one app download.
package com.ss.android.downloadlib.addownload.model;

import java.util.concurrent.atomic.AtomicBoolean;

/** The ad side of a download: which ad offered it, which app, and how it went. */
public class NativeDownloadModel {
    /** The ad's id. */
    public long id;
    public long extraValue;
    public String logExtra;
    public String packageName;
    /** The event category this ad's download events are sent under. */
    public String eventTag = "embeded_ad";
    public int failStatus;
    public String failMessage;
    public int downloadFailedTimes;
    public long startDownloadTime;
    public long resumeTime;
    public boolean isUpdateDownload;
    public final AtomicBoolean cancelReported = new AtomicBoolean();
    public final AtomicBoolean failedFinallySent = new AtomicBoolean();

    public long getResumeTime() {
        return resumeTime;
    }
}
