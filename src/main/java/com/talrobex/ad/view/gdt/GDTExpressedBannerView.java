/*
 * Shows a template banner ad view that the SDK has already built. render attaches that view at
 * once, sized from adConfig, and then calls render on it. No event listener is registered here, so
 * this class itself reports only load start and the missing-data error. interceptClick lets the
 * base class recognise taps on the stored ad view.
 */
package com.talrobex.ad.view.gdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.talrobex.ad.view.base.ExpressedBannerAdView;
import com.qq.e.ads.nativ.NativeExpressADView;

import unnamed.AdConfig;
import unnamed.AdSdk;

/**
 * @Description: 广点通模板渲染Banner广告
 */
public class GDTExpressedBannerView extends ExpressedBannerAdView {

    /**
     * Set only by render. While it is null, destroy does nothing and interceptClick returns
     * false for every view.
     */
    public NativeExpressADView expressAdView;

    public GDTExpressedBannerView(@NonNull Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    @Override
    public void destroy() {
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }

    @Override
    public void render() {
        if (activeListener != null) {
            // The listener hears of the load start even when the data turns out to be missing.
            activeListener.onLoadStart(this);
        }
        if (adData == null) {
            AdSdk.logError("gdt", "banner");
            if (activeListener != null) {
                activeListener.onError(this, 0, "data is null");
            }
            return;
        }
        Object oriData = adData.adObject;
        if (oriData instanceof NativeExpressADView) {
            // The SDK view itself becomes the child, so it must not already have another parent.
            expressAdView = (NativeExpressADView) oriData;
            // Clearing first keeps a single ad child when render runs again.
            removeAllViews();
            if (adConfig != null) {
                // Width -2 (WRAP_CONTENT) becomes -1 (MATCH_PARENT), and a fixed width such as 300
                // stays 300 px. The height always wraps.
                addView(expressAdView, adConfig.width == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.MATCH_PARENT : adConfig.width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                addView(expressAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // render runs after the view is attached, so the template is drawn inside this
            // container.
            expressAdView.render();
        }
    }

    @Override
    public boolean interceptClick(View view) {
        // This is a reference comparison: it is true only for the exact view object that render
        // stored.
        return expressAdView == view;
    }
}
