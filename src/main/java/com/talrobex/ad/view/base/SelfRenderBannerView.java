package com.talrobex.ad.view.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import unnamed.AdConfig;
import unnamed.AdData;
import unnamed.AdSdk;

/**
 * Base for banners the app draws itself from a network's native ad: the subclass's layout is
 * inflated at construction; render fills it from the ad's texts and images (bindData) and hands
 * the views to the network (bindAd).
 */
public abstract class SelfRenderBannerView extends BannerAdView {
    public AdConfig adConfig;

    public SelfRenderBannerView(@NonNull Context context, AdConfig adConfig) {
        super(context, adConfig);
        // Inflated straight into this view. getLayoutId and initView run here, before subclass
        // fields are set up, so they must not depend on those fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView(adConfig);
    }

    @Override
    public void bindConfig(Context context, AdConfig config) {
        // Only this method sets adConfig; the constructor's config goes to super and initView, not
        // to this field.
        this.adConfig = config;
    }

    public abstract int getLayoutId();

    /** Looks up the layout's views. */
    public abstract void initView(AdConfig adConfig);

    /** Hands the views to the network, which tracks shows and clicks on them. */
    public abstract void bindAd(AdData adData);

    /** The network's log tag ("gdt", "ks", "tt"). */
    public abstract String getSourceName();

    /** Shows the ad's texts and images; the base reports the banner as rendered. */
    public void bindData(AdData adData) {
        onRenderSuccess();
    }

    /** A large banner shows the ad's big image or video. */
    public boolean isLargeBanner() {
        return false;
    }

    @Override
    public void render() {
        // Without data, an error with code 0 is reported and nothing is bound.
        if (adData == null) {
            AdSdk.logError(getSourceName(), "banner");
            if (activeListener != null) {
                activeListener.onError(this, 0, "data is null");
            }
            return;
        }
        // The views are filled before they are handed to the network.
        bindData(adData);
        bindAd(adData);
    }

    @Override
    public void destroy() {
    }
}
