// Stand-in for the GDT (Tencent) SDK's native ad: texts named after the position id; clicks on the bound views reach the listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener listener;

    public NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "Ad " + posId;
    }

    public String getDesc() {
        return "Ad position " + posId;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    /** Clicks on the views reach the event listener; the ad counts as exposed once it is set. */
    public void bindAdToView(Context context, NativeAdContainer container, Object params, List<View> clickViews) {
        for (View view : clickViews) {
            if (view == null) continue;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onADClicked();
                }
            });
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
        // Reports exposure once the listener is set; the SDK waits until the bound view is shown.
        listener.onADExposed();
    }

    public void bindCTAViews(List<View> views) {
    }

    public String getCTAText() {
        return "";
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public int getAdPatternType() {
        return 1;
    }

    public void bindMediaView(MediaView view, VideoOption option, Object listener) {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
