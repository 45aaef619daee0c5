// Stand-in for ByteDance's downloader (com.ss.android.socialbase, Pangle CN): the service that runs downloads.
package com.ss.android.socialbase.downloader.impls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The downloader's service; it binds to nothing here. */
public class DownloadHandleService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
