// Stand-in for ByteDance's download library (Pangle CN): where the downloader's exceptions are reported.
package com.ss.android.downloadlib.addownload;

import com.ss.android.socialbase.downloader.exception.BaseException;

import unnamed.DownloadLogger;

/** Logs a reported download exception. */
public class DefaultExceptionMonitor {
    public void onException(String tag, BaseException exception, int errorCode) {
        DownloadLogger.log("ExceptionMonitor", errorCode + " " + exception.getMessage());
    }
}
