// Stand-in for the Kuaishou SDK's native ad: an image ad naming its slot; clicks on the registered views reach the listener.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class KsNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    private final long posId;

    public KsNativeAd(long posId) {
        this.posId = posId;
    }

    /** 2: a single image. */
    public int getMaterialType() {
        return 2;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    public String getActionDescription() {
        return "See details";
    }

    /** Clicks on the views reach the listener; the ad counts as shown at once. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, KsNativeAd.this);
                }
            });
        }
        listener.onAdShow(this);
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
    }
}
