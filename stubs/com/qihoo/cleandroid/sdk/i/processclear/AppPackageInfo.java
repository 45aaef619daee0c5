// Stand-in for the 360 cleaning engine's AppPackageInfo: one running app found by a process scan.
package com.qihoo.cleandroid.sdk.i.processclear;

import android.os.Bundle;

/**
 * One running app: its package and a bundle whose "ui_select" tells whether it is ticked for
 * stopping.
 */
public class AppPackageInfo {
    public String packageName;
    public Bundle bundle = new Bundle();
    /** Memory its processes hold, in bytes. */
    public long usedMemory;
    /** CPU time over its time alive, in percent of one core. */
    public int cpuUsage;
}
