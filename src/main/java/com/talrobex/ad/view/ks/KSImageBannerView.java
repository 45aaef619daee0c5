/*
 * Binds a KsNativeAd to an image banner laid out by the base class. bindAd() does nothing unless
 * the payload is a KsNativeAd. When it is, bindAd() registers this whole view as the clickable
 * area. It then forwards the SDK's click and show callbacks to the active listener, after logging
 * them as a "ks" banner. getSourceName() reports the source as "ks".
 */
package com.talrobex.ad.view.ks;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsNativeAd;
import com.talrobex.ad.LaunchAppManager;
import com.talrobex.ad.view.base.ImageBannerAdView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdData;
import unnamed.AdSdk;

/**
 * 快手的大图广告
 */

public class KSImageBannerView extends ImageBannerAdView {
    public KSImageBannerView(@NonNull Context context, AdConfig adConfig) {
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
        // The banner itself is the one clickable element, so a tap anywhere on it counts as an ad
        // click.
        clickViewList.add(this);
        ksNativeAd.registerViewForInteraction(this, clickViewList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                AdSdk.logClick("ks", "banner");
                // Each click also goes to the shared launch manager before the listener.
                LaunchAppManager.Holder.INSTANCE.onAdClicked();
                if(KSImageBannerView.this.activeListener != null) {
                    KSImageBannerView.this.activeListener.onClick(KSImageBannerView.this);
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                AdSdk.logShow("ks", "banner");
                if(KSImageBannerView.this.activeListener != null) {
                    KSImageBannerView.this.activeListener.onShow(KSImageBannerView.this);
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
    }

    @Override
    public String getSourceName() {
        return "ks";
    }
}
