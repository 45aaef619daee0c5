/*
 * Shows a template banner whose ad view the SDK builds only after it renders. render takes the
 * express ad object from adData, registers this view as its event listener, clears old children
 * and starts rendering. The ad view is attached later, in onRenderSuccess. Each SDK callback logs
 * under source "gdt" and type "banner2.0", then forwards to activeListener when one is set.
 * destroy releases the SDK object once render has stored it.
 */
package com.talrobex.ad.view.gdt;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.talrobex.ad.view.base.ExpressedBannerAdView;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

import unnamed.AdConfig;
import unnamed.AdSdk;

/**
 * @Description: 广点通模板 Banner2.0
 */
public class GDTExpressAD2BannerView extends ExpressedBannerAdView implements AdEventListener {

    /**
     * Set only by render, and only when adData.adObject is a NativeExpressADData2. The callbacks
     * below read it, so they depend on render having run first.
     */
    public NativeExpressADData2 expressAdData;

    public GDTExpressAD2BannerView(@NonNull Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    @Override
    public void destroy() {
        if (expressAdData != null) {
            expressAdData.destroy();
        }
    }

    @Override
    public void render() {
        // onLoadStart fires before the data check, so a listener sees a load start even when
        // render then reports "data is null".
        if (activeListener != null) {
            activeListener.onLoadStart(this);
        }
        if (adData == null) {
            AdSdk.logError("gdt", "banner2.0");
            if (activeListener != null) {
                activeListener.onError(this, 0, "data is null");
            }
            return;
        }
        Object oriData = adData.adObject;
        if (oriData instanceof NativeExpressADData2) {
            expressAdData = (NativeExpressADData2) oriData;
            // The listener is registered before render() so that the success or failure callbacks
            // from this render reach this view.
            expressAdData.setAdEventListener(this);
            // This clears any earlier ad view. The new one is added only when onRenderSuccess
            // arrives, so nothing is shown while rendering.
            removeAllViews();
            expressAdData.render();
        }
    }

    @Override
    public void onExposed() {
        AdSdk.logExposure("gdt", "banner2.0");
        if (activeListener != null) {
            activeListener.onExpose(this);
        }
    }

    @Override
    public void onRenderSuccess() {
        AdSdk.logRenderSuccess("gdt", "banner2.0");
        // This logs first, then lets the base class handle success before the ad view is attached.
        super.onRenderSuccess();
        if (adConfig != null) {
            // expressAdData is set by render before this listener is registered. Same width rule
            // as the template banner: WRAP_CONTENT (-2) widens to MATCH_PARENT (-1), other widths
            // are kept, and height wraps.
            addView(expressAdData.getAdView(), adConfig.width == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.MATCH_PARENT : adConfig.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // With no config, the ad fills the parent width and wraps its height.
            addView(expressAdData.getAdView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick() {
        // Click handling is left entirely to the base class. Nothing is logged here, unlike
        // exposure, failure and close.
        super.onClick();
    }

    @Override
    public void onRenderFail() {
        AdSdk.logError("gdt", "banner2.0");
        if (activeListener != null) {
            // This uses the same error code 0 as the missing-data case; only the message tells the
            // two apart.
            activeListener.onError(this, 0, "renderFail");
        }
    }

    @Override
    public void onAdClosed() {
        AdSdk.logClosed("gdt", "banner2.0");
        if (activeListener != null) {
            activeListener.onClose(this);
        }
    }
}
