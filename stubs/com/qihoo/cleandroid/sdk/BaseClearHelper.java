// Stand-in for the 360 cleaning engine's BaseClearHelper: holds a helper's callbacks and category list and reports through them.
package com.qihoo.cleandroid.sdk;

import android.os.Handler;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the engine's clear helpers: keeps the registered scan and clear callbacks, delivers
 * every event on the given handler (or on the calling thread without one), and holds the
 * categories of the last scan. Subclasses do the scan and the clear.
 */
public abstract class BaseClearHelper {
    public IClear.ICallbackScan scanCallback;
    public IClear.ICallbackClear clearCallback;
    public Handler handler;
    public final List<TrashCategory> categoryList = new ArrayList<>();
    public volatile boolean canceled;

    public void registerCallback(IClear.ICallbackScan scanCb, IClear.ICallbackClear clearCb, Handler handler) {
        this.scanCallback = scanCb;
        this.clearCallback = clearCb;
        this.handler = handler;
    }

    public void unregisterCallback(IClear.ICallbackScan scanCb, IClear.ICallbackClear clearCb) {
        if (scanCallback == scanCb) {
            scanCallback = null;
        }
        if (clearCallback == clearCb) {
            clearCallback = null;
        }
    }

    /** Scans on the calling thread, reporting through the scan callback. */
    public abstract void scan();

    /** Cleans the ticked items of the last scan in the background, reporting through the clear callback. */
    public abstract void clear();

    public List<TrashCategory> getCategoryList() {
        return categoryList;
    }

    public void cancelScan() {
        canceled = true;
    }

    public void destroy(String tag) {
        canceled = true;
        scanCallback = null;
        clearCallback = null;
    }

    public void deliver(Runnable event) {
        if (handler != null) {
            handler.post(event);
        } else {
            event.run();
        }
    }

    public void notifyScanStart() {
        deliver(new Runnable() {
            @Override
            public void run() {
                IClear.ICallbackScan cb = scanCallback;
                if (cb != null) cb.onStart();
            }
        });
    }

    public void notifyScanProgress(final int progress, final int max, final String path) {
        deliver(new Runnable() {
            @Override
            public void run() {
                IClear.ICallbackScan cb = scanCallback;
                if (cb != null) cb.onProgressUpdate(progress, max, path);
            }
        });
    }

    public void notifyFoundJunk(final long totalSize, final long cleanSize, final TrashInfo info) {
        deliver(new Runnable() {
            @Override
            public void run() {
                IClear.ICallbackScan cb = scanCallback;
                if (cb != null) {
                    cb.onFoundJunk(totalSize, cleanSize, info);
                    cb.onFoundJunk(info.type, info.size, info.isSelected ? info.size : 0, info);
                }
            }
        });
    }

    public void notifySingleTaskEnd(final int type, final long size, final long cleanSize) {
        deliver(new Runnable() {
            @Override
            public void run() {
                IClear.ICallbackScan cb = scanCallback;
                if (cb != null) cb.onSingleTaskEnd(type, size, cleanSize);
            }
        });
    }

    public void notifyScanEnd(final boolean isCanceled) {
        deliver(new Runnable() {
            @Override
            public void run() {
                IClear.ICallbackScan cb = scanCallback;
                if (cb != null) cb.onAllTaskEnd(isCanceled);
            }
        });
    }

    public void notifyClearStart() {
        deliver(new Runnable() {
            @Override
            public void run() {
                IClear.ICallbackClear cb = clearCallback;
                if (cb != null) cb.onStart();
            }
        });
    }

    public void notifyClearProgress(final int progress, final int max, final TrashInfo info) {
        deliver(new Runnable() {
            @Override
            public void run() {
                IClear.ICallbackClear cb = clearCallback;
                if (cb != null) cb.onProgressUpdate(progress, max, info);
            }
        });
    }

    public void notifyClearFinish(final boolean isAll) {
        deliver(new Runnable() {
            @Override
            public void run() {
                IClear.ICallbackClear cb = clearCallback;
                if (cb != null) cb.onFinish(isAll);
            }
        });
    }
}
