package com.cmcm.cmgame.membership;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import unnamed.MemberManager;
import unnamed.StringPairCallback;

/**
 * The JS calls every game-box page has: the VIP state, opening the VIP centre, and styling the
 * page's navigation bar (for screens that take a StringPairCallback).
 */
public abstract class BaseGameJs {

    public abstract Activity getActivity();

    @JavascriptInterface
    public boolean isVip() {
        // false while no member info has been loaded.
        return MemberManager.getMemberInfo() != null && MemberManager.getMemberInfo().isVip();
    }

    @JavascriptInterface
    public void openVipCenter(int source) {
        // Must be non-null, since it starts the VIP centre.
        Activity activity = getActivity();
        Intent intent = new Intent(activity, MembershipCenterActivity.class);
        intent.putExtra("source", source);
        // The same 520 is both the request code and the result_js_key extra.
        intent.putExtra("result_js_key", 520);
        activity.startActivityForResult(intent, 520);
    }

    @JavascriptInterface
    public void setNavStyle(final String color, final String style) {
        final Activity activity = getActivity();
        // Screens that don't take a StringPairCallback ignore this call.
        if (activity instanceof StringPairCallback) {
            // Bridge calls run off the UI thread, and styling the bar must run on it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((StringPairCallback) activity).onResult(color, style);
                }
            });
        }
    }
}
