// Stand-in for the 360 Torch SDK's landing-page helper: handles no URL itself, so the page's web view loads it.
package com.ak.torch.shell.landingpage;

import android.app.Activity;

public final class LandingpageUtils {
    private LandingpageUtils() {
    }

    /** False: the web view loads the URL itself. */
    public static boolean overrideUrlHandler(Activity activity, String adSource, String key, String url) {
        return false;
    }

    public static void downloadAction(Activity activity, String adSource, String key, String url,
                                      String contentDisposition, String mimeType) {
    }
}
