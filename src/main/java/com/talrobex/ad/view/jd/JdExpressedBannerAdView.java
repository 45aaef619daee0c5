/*
 * Renders a template banner ad from an SDK FeedAd. render() reports load start, then checks the
 * stored ad data and its payload, reporting onError if either is wrong. Otherwise it clears this
 * view, lets the SDK draw into it and reports onRenderSuccess. destroy() releases the FeedAd kept
 * from the last render.
 */
package com.talrobex.ad.view.jd;

import android.graphics.Color;

import com.jd.ad.sdk.imp.feed.FeedAd;
import com.talrobex.ad.view.base.ExpressedBannerAdView;

import unnamed.AdSdk;
import unnamed.Logger;

/**
 * 京东模板渲染 banner 信息流广告
 */

public class JdExpressedBannerAdView extends ExpressedBannerAdView {

    /**
     * Set only when render() finds a FeedAd, so destroy() can release it. It stays null until
     * then.
     */
    public FeedAd feedAd;

    public JdExpressedBannerAdView(android.content.Context context, unnamed.AdConfig config) {
        super(context, config);
    }

    @Override
    public void destroy() {
        if(feedAd != null) {
            feedAd.destroy();
        }
    }

    @Override
    public void render() {
        setBackgroundColor(Color.WHITE);
        Logger.info("ad_log", "JdExpressedBannerAdView render");
        if (activeListener != null) {
            activeListener.onLoadStart(this);
        }
        if (adData == null) {
            AdSdk.logError("jd", "banner");
            if(activeListener != null) {
                activeListener.onError(this, 0, "data is null");
            }
            return;
        }

        Object sdkAd = adData.adObject;
        // A payload of any other type is reported through onError.
        if(sdkAd instanceof FeedAd) {
            feedAd = (FeedAd) sdkAd;
            removeAllViews();
            feedAd.showAd(this);

            if (activeListener != null) {
                activeListener.onRenderSuccess(this);
            }
        } else if (activeListener != null) {
            activeListener.onError(this, 0, "data cast error");
        }
    }
}
