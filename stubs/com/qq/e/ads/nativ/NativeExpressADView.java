// Stand-in for the GDT (Tencent) SDK's express ad view: a plain ad naming its position id, with a close button.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;

    public NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
    }

    /** Builds the ad's views, then reports it rendered and shown. */
    public void render() {
        removeAllViews();
        setBackgroundColor(Color.WHITE);
        TextView content = new TextView(getContext());
        content.setText("Ad " + posId);
        content.setTextColor(Color.BLACK);
        content.setGravity(Gravity.CENTER);
        content.setMinHeight(400);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked(NativeExpressADView.this);
            }
        });
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(getContext());
        close.setText("Close");
        close.setContentDescription("Close");
        close.setTextColor(Color.BLACK);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClosed(NativeExpressADView.this);
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        listener.onRenderSuccess(this);
        // Reports exposure right at render, before showing; the SDK waits until the ad is on
        // screen.
        listener.onADExposure(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
