// Stand-in for ByteDance's downloader (com.ss.android.socialbase, Pangle CN): its download error with a code.
package com.ss.android.socialbase.downloader.exception;

/** A download error: a code and a message or cause. */
public class BaseException extends Exception {
    public final int errorCode;

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BaseException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
