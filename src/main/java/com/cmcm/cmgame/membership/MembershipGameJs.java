package com.cmcm.cmgame.membership;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import unnamed.MemberManager;

/**
 * The VIP page's JS bridge ("GameVipJS"): the common calls, the script to send back to the game
 * on close, and the membership refresh after a purchase made in the page.
 */
public class MembershipGameJs extends BaseGameJs {
    private final MembershipCenterActivity activity;

    public MembershipGameJs(MembershipCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @JavascriptInterface
    public void setResultJsMethod(String jsMethod) {
        // Stored straight from the bridge thread, with no hop to the UI thread.
        activity.jsMethod = jsMethod;
    }

    @JavascriptInterface
    public void onVipInfoUpdated() {
        // Reloads the membership after a purchase, so later isVip calls can see it.
        MemberManager.refresh();
    }

    @JavascriptInterface
    public void close() {
        // Bridge calls run off the UI thread, and finish must run on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
