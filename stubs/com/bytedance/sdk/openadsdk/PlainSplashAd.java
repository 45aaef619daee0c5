// Stand-in for the Pangle (Toutiao) SDK's loaded splash ad: a view naming the slot, shown for 5 s.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class PlainSplashAd implements TTSplashAd {
    private final TextView view;
    private AdInteractionListener listener;

    PlainSplashAd(Context context, String codeId) {
        view = new TextView(context);
        view.setText("Ad " + codeId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 1);
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }
                }, 5000L);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
    }

    @Override
    public void splashClickEyeAnimationFinish() {
    }
}
