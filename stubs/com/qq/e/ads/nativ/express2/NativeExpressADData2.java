// Stand-in for the GDT (Tencent) SDK's express 2.0 ad: a plain ad view naming its position id.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeExpressADData2 {
    private final TextView view;
    private AdEventListener listener;

    public NativeExpressADData2(Context context, String posId) {
        view = new TextView(context);
        view.setText("Ad " + posId);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(200);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick();
            }
        });
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** Reports the ad rendered and exposed. */
    public void render() {
        // Reports exposure at render, before the view is shown, unlike the SDK.
        if (listener != null) {
            listener.onRenderSuccess();
            listener.onExposed();
        }
    }

    public View getAdView() {
        return view;
    }

    public void destroy() {
        listener = null;
    }
}
