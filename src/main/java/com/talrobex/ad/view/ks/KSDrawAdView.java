/*
 * Shows a draw video ad from a KsDrawAd. render() reports load start, and a missing payload or one
 * that is not a KsDrawAd is logged and reported through onError. Otherwise it wires the SDK's show
 * and click callbacks to this view's own onShow() and onClick(). It then puts the SDK-built video
 * view in place of any old children and calls onRenderSuccess(). Video playback events arrive but
 * are ignored.
 */
package com.talrobex.ad.view.ks;

import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.talrobex.ad.view.base.AbsDrawAdView;

import unnamed.AdSdk;
import unnamed.DrawAdData;

/**
 * 快手 Draw 视频广告展示
 */

public class KSDrawAdView extends AbsDrawAdView {
    public KSDrawAdView(android.content.Context context, unnamed.AdConfig config) {
        super(context, config);
    }

    @Override
    public void render() {
        if (activeListener != null) {
            activeListener.onLoadStart(this);
        }

        if (adData == null) {
            AdSdk.logError("ks", "draw");
            if (activeListener != null) {
                activeListener.onError(this, 0, "data is null");
            }
            return;
        }

        DrawAdData drawAdData = (DrawAdData) adData;
        Object sdkAd = drawAdData.adObject;
        if (!(sdkAd instanceof KsDrawAd)) {
            AdSdk.logError("ks", "draw");
            if (activeListener != null) {
                activeListener.onError(this, 0, "data is null");
            }
            return;
        }

        KsDrawAd ksDrawAd = (KsDrawAd) sdkAd;

        ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                KSDrawAdView.this.onShow();
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onAdClicked() {
                KSDrawAdView.this.onClick();
            }
        });
        View videoView = ksDrawAd.getDrawView(getContext());
        removeAllViews();
        // With a config, its width and height are used. For example, width WRAP_CONTENT with
        // height 300 becomes MATCH_PARENT by 300, while width 200 stays 200.
        if (this.adConfig != null) {
            // 宽度为 WRAP_CONTENT 时铺满父布局
            addView(videoView, adConfig.width == LayoutParams.WRAP_CONTENT ? LayoutParams.MATCH_PARENT : adConfig.width, adConfig.height);
        } else {
            // Without a config, the video fills the parent's width and sizes its own height.
            addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        onRenderSuccess();
    }

    /**
     * Nothing is released here; render() does not keep the KsDrawAd.
     */
    @Override
    public void destroy() {

    }
}
