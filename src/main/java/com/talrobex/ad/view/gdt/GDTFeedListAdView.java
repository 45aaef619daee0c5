/*
 * Shows a template ad as a feed-list item. render checks adData, attaches the SDK's
 * NativeExpressADView sized from adConfig, and asks it to render. An object of any other type is
 * reported as "data cast error". interceptClick tells the base class whether a tapped view is the
 * stored ad view.
 */
package com.talrobex.ad.view.gdt;

import android.view.View;
import android.view.ViewGroup;

import com.talrobex.ad.view.base.FeedListAdView;
import com.qq.e.ads.nativ.NativeExpressADView;

import unnamed.AdSdk;

/**
 * @Description: 广点通模板渲染
 */
public class GDTFeedListAdView extends FeedListAdView {

    /**
     * Null until render accepts a NativeExpressADView. destroy and interceptClick tolerate that.
     */
    public NativeExpressADView expressAdView;

    @Override
    public void destroy() {
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }

    @Override
    public void render() {
        if (activeListener != null) {
            activeListener.onLoadStart(this);
        }
        if (adData == null) {
            // Errors in this feed view are logged with type "banner", the same as the template
            // banner.
            AdSdk.logError("gdt", "banner");
            if (activeListener != null) {
                activeListener.onError(this, 0, "data is null");
            }
            return;
        }
        Object oriData = adData.adObject;
        if (oriData instanceof NativeExpressADView) {
            expressAdView = (NativeExpressADView) oriData;
            removeAllViews();
            if (adConfig != null) {
                // Unlike the banners, the height comes from adConfig.height as it is. For width,
                // -2 becomes -1 and other values are kept, so a config of (-2, 400) gives (-1,
                // 400).
                addView(expressAdView,
                        adConfig.width == ViewGroup.LayoutParams.WRAP_CONTENT ?
                                ViewGroup.LayoutParams.MATCH_PARENT : adConfig.width,
                        adConfig.height);
            } else {
                // Without a config, addView falls back to this container's default layout params.
                addView(expressAdView);
            }
            expressAdView.render();
        } else {
            // Same code 0 as the missing-data case; the message "data cast error" marks a wrong
            // object type.
            AdSdk.logError("gdt", "banner");
            if (activeListener != null) {
                activeListener.onError(this, 0, "data cast error");
            }
        }
    }

    @Override
    public boolean interceptClick(View view) {
        // True only when the view is the same object as the stored ad view. While nothing is
        // stored, it is false for any non-null view.
        return expressAdView == view;
    }

    public GDTFeedListAdView(android.content.Context context, unnamed.AdConfig config) {
        super(context, config);
    }
}
