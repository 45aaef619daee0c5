/*
 * Presents a TTNativeAd in a small banner view and reports its clicks, impressions and
 * app-download progress. bindAd registers the whole view as the click area and actionTextView as
 * the creative area. Both click callbacks and the show callback log the event and notify
 * activeListener when it is set. The download listener rewrites actionTextView's text for each
 * stage and forwards each stage to adHolder when it is set. The ad kept in ttNativeAd by bindAd is
 * what destroy later releases.
 */
package com.talrobex.ad.view.tt;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talrobex.ad.LaunchAppManager;
import com.talrobex.ad.R;
import com.talrobex.ad.view.base.SelfRenderSmallBannerView;

import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.AdData;
import unnamed.AdSdk;

/**
 * 自渲染小图布局。
 */
public class TTSelfRenderSmallBannerView extends SelfRenderSmallBannerView {

    /**
     * Held so destroy can release the ad later. It stays null until bindAd receives a
     * TTNativeAd.
     */
    public TTNativeAd ttNativeAd;

    public TTSelfRenderSmallBannerView(@NonNull Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    @Override
    public String getSourceName() {
        return "tt";
    }

    @Override
    public void destroy() {
        // destroy may run before any ad is bound, so a null ad is skipped.
        if (ttNativeAd != null) {
            ttNativeAd.destroy();
        }
    }

    @Override
    public void bindAd(AdData adData) {
        // Any other ad object type is ignored: ttNativeAd keeps its old value and no listeners are
        // registered.
        if (!(adData.adObject instanceof TTNativeAd)) {
            return;
        }
        ttNativeAd = (TTNativeAd) adData.adObject;
        ArrayList<View> clickViews = new ArrayList<>();
        ArrayList<View> creativeViews = new ArrayList<>();
        // The whole view goes into the click list and actionTextView into the creative list, so
        // the SDK can route taps to onAdClicked or onAdCreativeClick.
        clickViews.add(this);
        creativeViews.add(actionTextView);
        ttNativeAd.registerViewForInteraction(this, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // 广告埋点 统计
                AdSdk.logClick("tt", "banner");
                // Only an ad with interaction type 4 marks a download click on LaunchAppManager;
                // every click is logged regardless.
                if (ad.getInteractionType() == 4) {
                    LaunchAppManager.Holder.INSTANCE.markDownloadClick();
                }
                // 广告点击上报
                if (activeListener != null) {
                    activeListener.onClick(TTSelfRenderSmallBannerView.this);
                }
            }

            // Runs the same steps as onAdClicked, so both click paths log and report in the same
            // way.
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // 广告埋点 统计
                AdSdk.logClick("tt", "banner");
                if (ad.getInteractionType() == 4) {
                    LaunchAppManager.Holder.INSTANCE.markDownloadClick();
                }
                // 广告点击上报
                if (activeListener != null) {
                    activeListener.onClick(TTSelfRenderSmallBannerView.this);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                // 广告曝光统计
                AdSdk.logShow("tt", "banner");
                // 广告展示
                if (activeListener != null) {
                    activeListener.onShow(TTSelfRenderSmallBannerView.this);
                }
            }
        });

        // Download progress is shown in actionTextView and also forwarded to adHolder when one is set.
        ttNativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (adHolder != null) {
                    adHolder.onIdle();
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Guards the division below; with an unknown total, neither the text nor adHolder
                // is updated.
                if (totalBytes == 0) {
                    return;
                }
                // Float math avoids long integer division, which would give 0 until the download
                // completes; for example, 2,500,000 of 10,000,000 bytes gives 0.25 × 100 = 25,
                // truncated to int.
                int percent = (int) (currBytes * 1f / totalBytes * 100);
                actionTextView.setText(getContext().getString(R.string.ad_install_progress, percent));
                if (adHolder != null) {
                    adHolder.onProgressUpdate(percent);
                }
            }

            // Paused and failed downloads leave the text at its last progress value and do not
            // notify adHolder.
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // A finished download switches the button to its install text, and onInstalled
                // later switches it to the open text.
                actionTextView.setText(R.string.ad_install_now);
                if (adHolder != null) {
                    adHolder.onDownloadFinished();
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                actionTextView.setText(R.string.ad_open_now);
                if (adHolder != null) {
                    adHolder.onInstalled();
                }
            }
        });
    }
}
