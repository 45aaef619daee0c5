// Stand-in for the GDT (Tencent) SDK's splash ad: shows a plain view naming the slot for 5 s; no zoom-out bitmap.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    /**
     * fetchDelay is ignored; the SDK gives up and calls onNoAD once it passes.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        container.post(new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(context);
                view.setText("Ad " + posId);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.BLACK);
                view.setBackgroundColor(Color.WHITE);
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                }, 5000L);
            }
        });
    }

    public Bitmap getZoomOutBitmap() {
        return null;
    }

    public void zoomOutAnimationFinish() {
    }
}
