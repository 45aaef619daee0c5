package com.talrobex.ad.view.base;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talrobex.ad.R;

import unnamed.AdConfig;
import unnamed.AdData;
import unnamed.ImageLoader;

/**
 * A self-rendered banner that is just the ad's image.
 */
public abstract class ImageBannerAdView extends SelfRenderBannerView {
    public ImageView imageView;

    public ImageBannerAdView(@NonNull Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    @Override
    public int getLayoutId() {
        // Called from the base constructor, before this class's fields are set up.
        return R.layout.layout_image_banner;
    }

    @Override
    public void initView(AdConfig adConfig) {
        // Runs in the base constructor right after the layout is inflated.
        imageView = findViewById(R.id.iv_ad_img);
    }

    @Override
    public void bindData(AdData adData) {
        ImageLoader.ImageLoaderBuilder imageBuilder = new ImageLoader.ImageLoaderBuilder(getContext());
        imageBuilder.url = adData.imageUrl;
        imageBuilder.into(imageView);
        // The base call comes last, so the banner is reported as rendered only after the image
        // load has been asked for.
        super.bindData(adData);
    }

    @Override
    public boolean isLargeBanner() {
        return true;
    }
}
