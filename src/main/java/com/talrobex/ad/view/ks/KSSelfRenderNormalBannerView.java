/*
 * Binds a KsNativeAd to a self-rendered banner whose image, video frame and action text come from
 * the base class layout. bindAd() returns early for any other payload. For video material it shows
 * the video frame in place of the image and puts the SDK video view into it; for other material it
 * hides any video frame. It then registers the whole view for clicks and forwards show and click
 * events to the active listener. It also keeps the action text in step with the app download
 * state.
 */
package com.talrobex.ad.view.ks;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsNativeAd;
import com.talrobex.ad.LaunchAppManager;
import com.talrobex.ad.R;
import com.talrobex.ad.view.base.SelfRenderNormalBannerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdData;
import unnamed.AdSdk;

/**
 * 快手自渲染模板广告
 */

public class KSSelfRenderNormalBannerView extends SelfRenderNormalBannerView {
    public KSSelfRenderNormalBannerView(@NonNull Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void bindAd(AdData adData) {
        Object sdkAd = adData.adObject;
        if(!(sdkAd instanceof KsNativeAd)) {
            return;
        }

        KsNativeAd ksNativeAd = (KsNativeAd) sdkAd;
        // 素材类型 1 为视频
        if (ksNativeAd.getMaterialType() == 1) {
            // The wrapper is looked up from the layout once and cached in the field for later
            // binds.
            if (videoWrapper == null) {
                videoWrapper = findViewById(R.id.fl_video_wrapper);
            }
            if (videoWrapper != null) {
                videoWrapper.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the image's space in the layout, unlike the GONE used for the
                // video frame below.
                imageView.setVisibility(View.INVISIBLE);

                // Video starts muted and does not start by itself on mobile data.
                KsAdVideoPlayConfig videoPlayConfig =
                        new KsAdVideoPlayConfig.Builder()
                                .videoSoundEnable(false)
                                .dataFlowAutoStart(false)
                                .build();
                View videoView = ksNativeAd.getVideoView(getContext(), videoPlayConfig);
                if (videoView != null) {
                    // A view the SDK hands back may still sit in an earlier parent, and Android
                    // throws if a view that already has a parent is added again, so that parent is
                    // emptied first.
                    if (videoView.getParent() != null && videoView.getParent() instanceof ViewGroup) {
                        ((ViewGroup)videoView.getParent()).removeAllViews();
                    }
                    videoWrapper.removeAllViews();
                    videoWrapper.addView(videoView);
                }
            }
        } else if (videoWrapper != null) {
            // An image ad bound after a video ad hides the old video and shows the image again.
            videoWrapper.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
        List<View> clickViewList = new ArrayList<>(); // 可点击元素
        // Only the banner view itself is registered as clickable.
        clickViewList.add(this);
        ksNativeAd.registerViewForInteraction(this, clickViewList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                AdSdk.logClick("ks", "banner");
                LaunchAppManager.Holder.INSTANCE.onAdClicked();
                if(KSSelfRenderNormalBannerView.this.activeListener != null) {
                    KSSelfRenderNormalBannerView.this.activeListener.onClick(KSSelfRenderNormalBannerView.this);
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                AdSdk.logShow("ks", "banner");
                if(KSSelfRenderNormalBannerView.this.activeListener != null) {
                    KSSelfRenderNormalBannerView.this.activeListener.onShow(KSSelfRenderNormalBannerView.this);
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
        // Download states rewrite actionTextView, while the started and failed states leave the
        // current text unchanged.
        ksNativeAd.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                // Idle restores the ad's own action description as the button text.
                String desc = ksNativeAd.getActionDescription();
                actionTextView.setText(desc);
            }

            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onProgressUpdate(int percent) {
                // The percent fills the ad_install_progress format; for example, 42 is passed as
                // its argument.
                actionTextView.setText(getContext().getString(R.string.ad_install_progress, percent));
            }

            @Override
            public void onDownloadFinished() {
                actionTextView.setText(R.string.ad_install_now);
            }

            @Override
            public void onDownloadFailed() {

            }

            @Override
            public void onInstalled() {
                actionTextView.setText(R.string.ad_open_now);
            }
        });
    }

    @Override
    public String getSourceName() {
        return "ks";
    }
}
