// Stand-in for ByteDance's downloader (Pangle CN download library): the app-detail screen of a download ad.
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;

/** The compliance page showing an ad's app details; f is the ad's id. */
public class AppDetailInfoActivity extends Activity {
    public long f;
}
