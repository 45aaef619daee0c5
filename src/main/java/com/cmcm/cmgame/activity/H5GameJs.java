package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.cmcm.cmgame.membership.BaseGameJs;

/**
 * The JS bridge of an H5 game page ("GameJS"): the common calls, a reward video, and a request to
 * bind a phone, which opens the phone login when the game screen comes back to the front.
 */
public class H5GameJs extends BaseGameJs {
    private final BaseH5GameActivity activity;

    public H5GameJs(BaseH5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /** The page asks for a reward video. */
    @JavascriptInterface
    public void showRewardVideo() {
        // Bridge calls arrive on a WebView background thread, and the video has to be shown from
        // the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showRewardVideo();
            }
        });
    }

    @JavascriptInterface
    public void requestBindPhone() {
        // Only a flag is set here, so there is no thread hop; the field is volatile for the UI
        // thread's later read.
        activity.needBindPhone = true;
    }
}
