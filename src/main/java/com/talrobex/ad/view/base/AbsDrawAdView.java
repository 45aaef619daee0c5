package com.talrobex.ad.view.base;

import android.content.Context;

import unnamed.AdConfig;

public abstract class AbsDrawAdView extends BannerAdView {
    public AdConfig adConfig;

    @Override
    public void bindConfig(Context context, AdConfig config) {
        this.adConfig = config;
    }

    /**
     * Calls the super constructor with a null context and config; that constructor's bindConfig
     * then runs before adConfig is assigned.
     */
    protected AbsDrawAdView() {
        super(null, null);
    }
}
