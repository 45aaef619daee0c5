/*
 * Stores the AdConfig handed to the constructor: BannerAdView's constructor calls bindConfig,
 * which saves it into adConfig.
 */
package com.talrobex.ad.view.base;

import android.content.Context;

import unnamed.AdConfig;

public abstract class AbsDrawAdView extends BannerAdView {
    public AdConfig adConfig;

    @Override
    public void bindConfig(Context context, AdConfig config) {
        this.adConfig = config;
    }

    public AbsDrawAdView(Context context, AdConfig config) {
        super(context, config);
    }
}
