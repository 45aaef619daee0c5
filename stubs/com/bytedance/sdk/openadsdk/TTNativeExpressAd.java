// Stand-in for the Pangle (Toutiao) SDK's express ad: a plain ad naming its code id, with a close button.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final FrameLayout adView;
    private final String codeId;
    private ExpressAdInteractionListener listener;

    public TTNativeExpressAd(Context context, String codeId) {
        this.adView = new FrameLayout(context);
        this.codeId = codeId;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        return adView;
    }

    /** Builds the ad's views, then reports it rendered and shown. */
    public void render() {
        adView.removeAllViews();
        adView.setBackgroundColor(Color.WHITE);
        TextView content = new TextView(adView.getContext());
        content.setText("Ad " + codeId);
        content.setTextColor(Color.BLACK);
        content.setGravity(Gravity.CENTER);
        content.setMinHeight(400);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(adView, 2);
                }
            }
        });
        adView.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(adView.getContext());
        close.setText("Close");
        close.setContentDescription("Close");
        close.setTextColor(Color.BLACK);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
        adView.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        if (listener != null) {
            listener.onRenderSuccess(adView, adView.getWidth(), adView.getHeight());
            listener.onAdShow(adView, 2);
        }
    }

    public void destroy() {
        adView.removeAllViews();
    }
}
