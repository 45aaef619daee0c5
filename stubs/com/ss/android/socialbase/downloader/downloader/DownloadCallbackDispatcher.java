// Stand-in for ByteDance's downloader (com.ss.android.socialbase, Pangle CN): runs download callbacks on the main thread.
package com.ss.android.socialbase.downloader.downloader;

import android.os.Handler;
import android.os.Looper;

public class DownloadCallbackDispatcher {
    private static final DownloadCallbackDispatcher INSTANCE = new DownloadCallbackDispatcher();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadCallbackDispatcher getInstance() {
        return INSTANCE;
    }
}
