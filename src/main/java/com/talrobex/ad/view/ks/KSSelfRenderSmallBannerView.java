/*
 * Binds a KsNativeAd to a small-image self-rendered banner from the base class layout. bindAd()
 * ignores any other payload. For a native ad it registers this view as the single clickable
 * element and forwards click and show events to the active listener, after logging them as a "ks"
 * banner. It also updates the action text as the app download moves from idle through progress to
 * finished and installed. Unlike the normal banner, no video view is attached.
 */
package com.talrobex.ad.view.ks;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsNativeAd;
import com.talrobex.ad.LaunchAppManager;
import com.talrobex.ad.R;
import com.talrobex.ad.view.base.SelfRenderSmallBannerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdData;
import unnamed.AdSdk;

/**
 * 快手自渲染模板（小图广告）
 */

public class KSSelfRenderSmallBannerView extends SelfRenderSmallBannerView {
    public KSSelfRenderSmallBannerView(@NonNull Context context, AdConfig adConfig) {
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
        List<View> clickViewList = new ArrayList<>(); // 可点击元素
        clickViewList.add(this);
        ksNativeAd.registerViewForInteraction(this, clickViewList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                AdSdk.logClick("ks", "banner");
                // Each click is also reported to the shared launch manager before the listener.
                LaunchAppManager.Holder.INSTANCE.onAdClicked();
                if(KSSelfRenderSmallBannerView.this.activeListener != null) {
                    KSSelfRenderSmallBannerView.this.activeListener.onClick(KSSelfRenderSmallBannerView.this);
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                AdSdk.logShow("ks", "banner");
                if(KSSelfRenderSmallBannerView.this.activeListener != null) {
                    KSSelfRenderSmallBannerView.this.activeListener.onShow(KSSelfRenderSmallBannerView.this);
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
        // Download callbacks write into actionTextView, while the started and failed states keep
        // the previous text.
        ksNativeAd.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                // The description is read on each idle callback, so the text follows the ad's
                // current value.
                String desc = ksNativeAd.getActionDescription();
                actionTextView.setText(desc);
            }

            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onProgressUpdate(int percent) {
                // The percent fills the ad_install_progress format; for example, 75 becomes its
                // argument.
                actionTextView.setText(getContext().getString(R.string.ad_install_progress, percent));
            }

            @Override
            public void onDownloadFinished() {
                // A finished download prompts the user to install, and onInstalled then switches
                // to the open text.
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
