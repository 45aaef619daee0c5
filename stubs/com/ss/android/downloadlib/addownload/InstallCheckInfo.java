// Stand-in for ByteDance's download library (Pangle CN): what a delayed install check looks at.
package com.ss.android.downloadlib.addownload;

/** A finished download waiting for its install: ids, the app's package and the APK's path. */
public class InstallCheckInfo {
    public final int downloadId;
    public final long id;
    public final long extraValue;
    public final String logExtra;
    public final String name;
    public final String packageName;
    public final String path;

    public InstallCheckInfo(int downloadId, long id, long extraValue, String logExtra, String name,
                            String packageName, String path) {
        this.downloadId = downloadId;
        this.id = id;
        this.extraValue = extraValue;
        this.logExtra = logExtra;
        this.name = name;
        this.packageName = packageName;
        this.path = path;
    }
}
