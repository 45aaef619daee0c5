/*
 * Holds the AdConfig passed to the constructor, saved by bindConfig while the BannerAdView
 * constructor is still running.
 */
package com.talrobex.ad.view.base;

import android.content.Context;

import androidx.annotation.NonNull;

import unnamed.AdConfig;

public abstract class FeedListAdView extends BannerAdView {
    public AdConfig adConfig;
    public FeedListAdView(@NonNull Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    @Override
    public void bindConfig(Context context, AdConfig config) {
        this.adConfig = config;
    }

}
