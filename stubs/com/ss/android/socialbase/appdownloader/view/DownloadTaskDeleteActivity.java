// Stand-in for ByteDance's downloader (com.ss.android.socialbase, Pangle CN): the screen that confirms deleting a download.
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

/** Confirms deleting a download; a() deletes the download's file. */
public class DownloadTaskDeleteActivity extends Activity {
    public static void a(DownloadTaskDeleteActivity activity, DownloadInfo info, int index) {
        new File(info.H()).delete();
    }
}
