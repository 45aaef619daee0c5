// Stand-in for the 360 cleaning engine's ICallbackScan2: callback of a running-app scan.
package com.qihoo.cleandroid.sdk.i.processclear;

/**
 * Reports a running-app scan: start, progress, each app found, and the end (0 = done).
 */
public interface ICallbackScan2 {
    void onStart();

    void onFinished(int errorCode);

    void onProgressUpdate(int progress, int max);

    void onFoundJunk(long count, long size, AppPackageInfo app);
}
