// Stand-in for the Kuaishou SDK's interstitial ad: a plain pop-up naming its slot, with a close control, that reports show, click and close.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClosed();
    }

    private final long posId;
    private AdInteractionListener listener;

    public KsInterstitialAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the ad in a pop-up over the activity, then reports it shown. */
    public void showInterstitialAd(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setContentDescription("Close");
        close.setTextColor(Color.BLACK);
        close.setGravity(Gravity.END);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        root.addView(close);
        TextView content = new TextView(activity);
        content.setText("Ad " + posId);
        content.setTextColor(Color.BLACK);
        content.setGravity(Gravity.CENTER);
        content.setMinHeight(400);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        root.addView(content);
        dialog.setCancelable(false);
        dialog.setContentView(root);
        dialog.show();
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
