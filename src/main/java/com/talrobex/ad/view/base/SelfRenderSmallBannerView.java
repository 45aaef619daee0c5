package com.talrobex.ad.view.base;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talrobex.ad.R;

import unnamed.AdConfig;
import unnamed.AdData;
import unnamed.ImageLoader;

/**
 * A self-rendered banner with a small icon, title, description and action text.
 */
public abstract class SelfRenderSmallBannerView extends SelfRenderBannerView {
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public TextView actionTextView;

    public SelfRenderSmallBannerView(@NonNull Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_self_render_small_banner;
    }

    @Override
    public void initView(AdConfig adConfig) {
        iconView = findViewById(R.id.iv_ad_icon);
        titleView = findViewById(R.id.tv_ad_title);
        descView = findViewById(R.id.tv_ad_desc);
        actionTextView = findViewById(R.id.tv_active);
    }

    @Override
    public void bindData(AdData adData) {
        ImageLoader.ImageLoaderBuilder iconBuilder = new ImageLoader.ImageLoaderBuilder(getContext());
        iconBuilder.url = adData.iconUrl;
        iconBuilder.into(iconView);
        // A null title or description shows as empty text.
        titleView.setText(adData.title);
        descView.setText(adData.desc);
        // Comes last, so render success is reported only after the texts are set.
        super.bindData(adData);
    }
}
