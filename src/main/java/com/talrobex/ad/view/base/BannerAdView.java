/*
 * Abstract FrameLayout base for one ad: subclasses supply bindConfig, render and destroy. Events
 * are reported through onShow, onClick and onRenderSuccess, which forward to one optional
 * activeListener. A click is also reported to LaunchAppManager before the listener.
 */
package com.talrobex.ad.view.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.talrobex.ad.LaunchAppManager;

import unnamed.AdConfig;
import unnamed.AdData;
import unnamed.AdEventListener;
import unnamed.AdHolder;

public abstract class BannerAdView extends FrameLayout {
    public AdData adData;
    public AdHolder adHolder;
    public AdEventListener activeListener;
    public View contentView;

    public BannerAdView(@NonNull final Context context, AdConfig adConfig) {
        super(context);
        // Runs before any subclass constructor body, so an override does not yet see any subclass
        // field initializers.
        bindConfig(context, adConfig);

    }

    public abstract void render();

    public abstract void bindConfig(Context context, AdConfig config);

    public AdData getAdData() {
        return adData;
    }

    public abstract void destroy();

    /** Lets the ad go on after its page comes back to the front. */
    public void resume() {
    }


    public void onClick() {
        LaunchAppManager.Holder.INSTANCE.onAdClicked();
        if (activeListener != null) activeListener.onClick(this);
    }

    public void onShow() {
        if (activeListener != null) activeListener.onShow(this);
    }

    public void onDismiss() {
    }

    /**
     * Holds one listener; a later call replaces the earlier one, as the banner adapter does on
     * each instantiateItem.
     */
    public void setActiveListener(AdEventListener listener) {
        this.activeListener = listener;
    }

    public void onRenderSuccess() {
        if (activeListener != null) activeListener.onRenderSuccess(this);
    }

    /**
     * 拦截点击事件
     */
    public boolean interceptClick(View view) {
        return false;
    }
}
