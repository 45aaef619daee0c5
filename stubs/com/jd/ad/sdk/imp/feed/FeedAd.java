// Stand-in for the JD ad SDK's express feed ad: loads at once; shown, it puts a plain view naming its slot into the container.
package com.jd.ad.sdk.imp.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class FeedAd {
    public interface FeedAdListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    private final Context context;
    private final String codeId;
    private final FeedAdListener listener;

    public FeedAd(Context context, String codeId, FeedAdListener listener) {
        this.context = context;
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadSuccess();
            }
        });
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(context);
        view.setText("Ad " + codeId);
        container.addView(view);
    }

    public void destroy() {
    }
}
