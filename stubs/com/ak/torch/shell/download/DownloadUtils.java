// Stand-in for the 360 Torch SDK's download helper: the stand-in starts no downloads, so there is nothing to cancel.
package com.ak.torch.shell.download;

import android.content.Context;

public final class DownloadUtils {
    private DownloadUtils() {
    }

    public static void cancelDownload(Context context, String appKey, String key) {
    }
}
