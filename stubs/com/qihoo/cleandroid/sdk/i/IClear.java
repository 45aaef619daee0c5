// Stand-in for the 360 cleaning engine's IClear: the scan and clear callbacks of a clear helper.
package com.qihoo.cleandroid.sdk.i;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

/**
 * Callbacks a clear helper reports a scan and a clear through.
 */
public interface IClear {

    interface ICallbackScan {
        void onStart();

        void onProgressUpdate(int progress, int max, String junkPath);

        void onFoundJunk(long totalSize, long cleanSize, TrashInfo junkInfo);

        void onFoundJunk(int type, long singleSize, long cleanSize, TrashInfo junkInfo);

        void onSingleTaskEnd(int type, long singleSize, long cleanSize);

        void onAllTaskEnd(boolean isCanceled);
    }

    interface ICallbackClear {
        void onStart();

        void onProgressUpdate(int progress, int max, TrashInfo junkInfo);

        void onFinish(boolean isAll);
    }
}
