// Stand-in for the 360 Torch SDK's native ad: a plain ad with a key, an action type and an app status.
package com.ak.torch.core.ad;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

public class TorchNativeAd {
    /** 1 opens a web page, 2 downloads an app. */
    private final int actionType;
    private final String key;

    public TorchNativeAd(String key, int actionType) {
        this.key = key;
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    /** The app's download status; the stand-in never downloads, so 0. */
    public int getAPPStatus() {
        return 0;
    }

    public void onAdClick(Activity activity, View view, Point down, Point up) {
    }
}
