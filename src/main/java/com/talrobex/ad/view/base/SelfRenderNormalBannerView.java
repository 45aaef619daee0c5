package com.talrobex.ad.view.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talrobex.ad.R;

import unnamed.AdConfig;
import unnamed.AdData;
import unnamed.ImageLoader;

/**
 * A self-rendered large banner: the small banner's texts over a big image, or the ad's video in
 * videoWrapper.
 */
public abstract class SelfRenderNormalBannerView extends SelfRenderSmallBannerView {
    public ImageView imageView;
    public ViewGroup videoWrapper;

    public SelfRenderNormalBannerView(@NonNull Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    @Override
    public int getLayoutId() {
        // Replaces the small banner's layout. It must hold the small banner's ids as well, because
        // super.initView looks them up.
        return R.layout.layout_self_render_normal_banner;
    }

    @Override
    public void initView(AdConfig adConfig) {
        // The small banner's icon, title, description and action views are looked up first.
        super.initView(adConfig);
        imageView = findViewById(R.id.iv_ad_img);
    }

    @Override
    public void bindData(AdData adData) {
        ImageLoader.ImageLoaderBuilder imageBuilder = new ImageLoader.ImageLoaderBuilder(getContext());
        imageBuilder.url = adData.imageUrl;
        imageBuilder.into(imageView);
        // Order of the chain: the big image, then the small banner's texts, then the base reports
        // the banner as rendered.
        super.bindData(adData);
    }

    @Override
    public boolean isLargeBanner() {
        return true;
    }
}
