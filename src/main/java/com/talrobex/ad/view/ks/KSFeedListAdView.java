/*
 * Shows a feed ad from a KsFeedAd, and this view also acts as the ad's interaction listener.
 * render() reports load start and then checks, in order, that data exists, that its payload is a
 * KsFeedAd and that the SDK returns a view. The first check that fails is logged and reported
 * through onError. On success it swaps in the ad view and reports onRenderSuccess. The SDK later
 * calls onAdShow, onAdClicked and onDislikeClicked, which log and forward show, click and close
 * events to the active listener.
 */
package com.talrobex.ad.view.ks;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.talrobex.ad.LaunchAppManager;
import com.talrobex.ad.view.base.FeedListAdView;

import unnamed.AdSdk;

/**
 * 快手信息流广告展示
 */

public class KSFeedListAdView extends FeedListAdView implements KsFeedAd.AdInteractionListener {
    public KSFeedListAdView(android.content.Context context, unnamed.AdConfig config) {
        super(context, config);
    }

    @Override
    public void render() {
        if (activeListener != null) {
            activeListener.onLoadStart(this);
        }

        if (adData == null) {
            AdSdk.logError("ks", "feedList");
            if (activeListener != null) {
                activeListener.onError(this, 0, "data is null");
            }
            return;
        }

        Object sdkAd = adData.adObject;
        if (!(sdkAd instanceof KsFeedAd)) {
            AdSdk.logError("ks", "feedList");
            if (activeListener != null) {
                activeListener.onError(this, 0, "data cast error");
            }
            return;
        }

        KsFeedAd ksFeedAd = (KsFeedAd) sdkAd;
        // This object receives the SDK's show, click and dislike callbacks defined below.
        ksFeedAd.setAdInteractionListener(this);
        View adView = ksFeedAd.getFeedView(getContext());
        if (adView == null) {
            AdSdk.logError("ks", "feedList");
            if (activeListener != null) {
                activeListener.onError(this, 0, "ad view is null");
            }
            return;
        }
        // Drops any previous child so rendering again replaces the ad view instead of stacking it.
        removeAllViews();
        if (this.adConfig != null) {
            // 宽度为 WRAP_CONTENT 时铺满父布局
            addView(adView, adConfig.width == LayoutParams.WRAP_CONTENT ? LayoutParams.MATCH_PARENT : adConfig.width, adConfig.height);
        } else {
            // Without a config, the view is added with this container's default layout params.
            addView(adView);
        }

        if (activeListener != null) {
            activeListener.onRenderSuccess(this);
        }
    }

    @Override
    public void onAdClicked() {
        AdSdk.logClick("ks", "feedList");
        // The shared launch manager hears of each click before the active listener does.
        LaunchAppManager.Holder.INSTANCE.onAdClicked();
        if(activeListener != null) {
            activeListener.onClick(this);
        }
    }

    @Override
    public void onAdShow() {
        AdSdk.logShow("ks", "feedList");

        if (activeListener != null) {
            activeListener.onShow(this);
        }
    }

    @Override
    public void onDislikeClicked() {
        if(activeListener != null) {
            activeListener.onClose(this);
        }
    }

    @Override
    public void destroy() {

    }
}
