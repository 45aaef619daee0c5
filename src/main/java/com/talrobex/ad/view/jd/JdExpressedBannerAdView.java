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

    public FeedAd feedAd;

    protected JdExpressedBannerAdView() {
        super(null, null);
    }

    @Override
    public void release() {
        // feedAd is only set once render has found a FeedAd, so calling release before that is a
        // no-op.
        if(feedAd != null) {
            feedAd.destroy();
        }
    }

    @Override
    public void render() {
        setBackgroundColor(Color.WHITE);
        Logger.i("ad_log", "JdExpressedBannerAdView render");
        if (activeListener != null) {
            activeListener.onRenderStart(this);
        }
        if (adData == null) {
            AdSdk.logError("gdt", "banner");
            if(activeListener != null) {
                activeListener.onRenderFail(this, 0, "data is null");
            }
            return;
        }

        Object sdkAd = adData.sdkAd;
        // A payload of any other type ends render here, after onRenderStart, with no further
        // listener callback.
        if(sdkAd instanceof FeedAd) {
            feedAd = (FeedAd) sdkAd;
            // Removes earlier children so the SDK's view is not added on top of a previous render.
            removeAllViews();
            feedAd.showAd(this);

            if (activeListener != null) {
                activeListener.onRenderSuccess(this);
            }
        }
    }
}
