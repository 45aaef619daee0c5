/*
 * Shows a large banner that the app draws itself from a NativeUnifiedADData, with either a static
 * image or a video. getLayoutId names the layout. initView looks up its views and, for a fixed
 * height, rewires the constraints so the image area fills the space above the bottom divider.
 * bindData fills the image, icon, title and description from AdData and reports render success.
 * bindAd hands the SDK object the container, the clickable views, the video view and an event
 * listener, and sets the action label from the app status. destroy and resume are forwarded to the
 * SDK object once bindAd has stored it.
 */
package com.talrobex.ad.view.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrobex.ad.LaunchAppManager;
import com.talrobex.ad.R;
import com.talrobex.ad.view.base.SelfRenderBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdData;
import unnamed.AdSdk;
import unnamed.ImageLoader;
import unnamed.SystemUtils;

/**
 * @Description: 广点通自渲染Banner广告
 */
public class GDTSelfRenderNormalBannerView extends SelfRenderBannerView {

    /**
     * Null until bindAd accepts a NativeUnifiedADData. destroy, resume and the status refresh all
     * use it.
     */
    public NativeUnifiedADData nativeAdData;
    public NativeAdContainer adContainer;
    public ImageView iconImage;
    public ImageView adImage;
    public TextView titleView;
    public TextView descView;
    public TextView activeView;
    public TextView marketingView;
    public MediaView mediaView;
    public ConstraintLayout imageMediaLayout;
    public View bottomDivider;

    public GDTSelfRenderNormalBannerView(@NonNull Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_gdt_normal_banner;
    }

    @Override
    public void initView(AdConfig adConfig) {
        // These lookups assume the layout named by getLayoutId is already inflated into this view.
        adContainer = findViewById(R.id.native_ad_container);
        adImage = findViewById(R.id.iv_ad_img);
        mediaView = findViewById(R.id.gdt_media_view);
        iconImage = findViewById(R.id.iv_ad_icon);
        activeView = findViewById(R.id.tv_active);
        titleView = findViewById(R.id.tv_ad_title);
        descView = findViewById(R.id.tv_ad_desc);
        marketingView = findViewById(R.id.tv_marketing_components);
        bottomDivider = findViewById(R.id.view_bottom);
        imageMediaLayout = findViewById(R.id.cl_ad_img_media);
        if (adConfig != null) {
            // Any height other than -2 takes this branch, for example -1 (MATCH_PARENT) or 150. A
            // wrapped height keeps the constraints from the XML.
            if (adConfig.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                //固定高度时，底部视图贴底，图片区域填满其上方的空间
                ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) bottomDivider.getLayoutParams());
                // The divider is pinned to the parent bottom. Unsetting topToBottom stops it from
                // being placed below the image area.
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                bottomDivider.setLayoutParams(params);

                ConstraintLayout.LayoutParams imageMediaParams = ((ConstraintLayout.LayoutParams) imageMediaLayout.getLayoutParams());
                // Clearing the ratio lets the image area stretch from the parent top down to the
                // divider instead of keeping its XML aspect ratio.
                imageMediaParams.dimensionRatio = null;
                imageMediaParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                imageMediaParams.bottomToTop = R.id.view_bottom;
                imageMediaLayout.setLayoutParams(imageMediaParams);
            }
        }
    }

    @Override
    public boolean isLargeBanner() {
        // Always true for this class; the small variant is a separate class.
        return true;
    }

    @Override
    public void bindData(AdData adInfo) {
        // Two separate builders are used: one loads the main image and one loads the icon.
        ImageLoader.ImageLoaderBuilder imageBuilder = new ImageLoader.ImageLoaderBuilder(getContext());
        imageBuilder.url = adInfo.imageUrl;
        imageBuilder.into(adImage);
        ImageLoader.ImageLoaderBuilder iconBuilder = new ImageLoader.ImageLoaderBuilder(getContext());
        iconBuilder.url = adInfo.iconUrl;
        iconBuilder.into(iconImage);
        titleView.setText(adInfo.title);
        descView.setText(adInfo.desc);
        // Render success is reported here, from AdData, and not from an SDK callback.
        if (activeListener != null) {
            activeListener.onRenderSuccess(this);
        }
    }

    @Override
    public void destroy() {
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
    }

    @Override
    public void bindAd(AdData adInfo) {
        // Objects of any other type are ignored silently, so nativeAdData keeps its earlier value.
        if (!(adInfo.adObject instanceof NativeUnifiedADData)) {
            return;
        }
        nativeAdData = (NativeUnifiedADData) adInfo.adObject;
        // activeView is clickable as an ordinary ad view. marketingView is bound separately as the
        // call-to-action view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(iconImage);
        clickableViews.add(adImage);
        clickableViews.add(titleView);
        clickableViews.add(descView);
        clickableViews.add(activeView);
        nativeAdData.bindAdToView(getContext(), adContainer, null, clickableViews);
        // For video ads, the static image is hidden and the media view is bound with muted
        // autoplay on Wi-Fi only. Other pattern types keep adImage visible.
        if (nativeAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) { // 视频广告
            adImage.setVisibility(GONE);
            mediaView.setVisibility(VISIBLE);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                    .build();
            // No video event listener is passed, so playback events are not reported from this
            // class.
            nativeAdData.bindMediaView(mediaView, videoOption, null);
        }
        /**
         * 在用于触发广告行为的子控件上设置点击以及曝光回调事件用于统计等功能
         */
        nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADError(AdError adError) {
                // SDK errors are only logged; activeListener is not told.
                AdSdk.logError("gdt", "banner", adError.getErrorMsg(), adError.getErrorCode());
            }

            @Override
            public void onADExposed() {
                AdSdk.logExposure("gdt", "banner");
                if (activeListener != null) {
                    // The outer view is passed, because "this" here is the anonymous listener.
                    activeListener.onExpose(GDTSelfRenderNormalBannerView.this);
                }
            }

            @Override
            public void onADStatusChanged() {
                // This rebuilds the label whenever the SDK reports a status change, such as new
                // download progress.
                updateActionText(nativeAdData);
            }

            @Override
            public void onADClicked() {
                AdSdk.logClick("gdt", "banner");
                // LaunchAppManager is told of every click before the listener.
                LaunchAppManager.Holder.INSTANCE.onAdClicked();
                if (activeListener != null) {
                    activeListener.onClick(GDTSelfRenderNormalBannerView.this);
                }
            }
        });
        // This sets the initial label. Later changes come through onADStatusChanged.
        updateActionText(nativeAdData);
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(marketingView);
        nativeAdData.bindCTAViews(ctaViews);
        String ctaText = nativeAdData.getCTAText();//广告行动召唤文本
        // A null or empty CTA text leaves activeView showing the status label.
        if (!TextUtils.isEmpty(ctaText)) {
            marketingView.setText(ctaText);
            marketingView.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE, so activeView keeps its space and the layout around it
            // does not shift.
            activeView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Picks the label from the ad state. Non-app ads get "see detail". App ads use status codes 0,
     * 1, 2, 4, 8 and 16, and any other code falls back to "see detail". Status 4 formats the
     * progress, for example 60 into ad_install_progress. A null argument changes nothing.
     */
    public final void updateActionText(NativeUnifiedADData nativeADDataRef) {
        if (nativeADDataRef == null) {
            return;
        }
        //正常显示激活、启动等动作
        if (!nativeADDataRef.isAppAd()) { //如果是非应用广告，也即浏览型广告，显示“查看详情”
            activeView.setText(SystemUtils.app.getString(R.string.ad_see_detail));
        } else {
            switch (nativeADDataRef.getAppStatus()) { //应用广告状态
                case 0:
                    activeView.setText(SystemUtils.app.getString(R.string.ad_download_now)); //开始下载
                    break;
                case 1:
                    activeView.setText(SystemUtils.app.getString(R.string.ad_open_now)); //启动应用
                    break;
                case 2:
                    activeView.setText(SystemUtils.app.getString(R.string.ad_update)); //更新应用
                    break;
                case 4:
                    activeView.setText(getContext().getString(R.string.ad_install_progress, nativeADDataRef.getProgress())); //下载中
                    break;
                case 8:
                    activeView.setText(SystemUtils.app.getString(R.string.ad_install_now)); //安装应用
                    break;
                case 16:
                    activeView.setText(SystemUtils.app.getString(R.string.ad_repeat_download)); //重新下载
                    break;
                default:
                    activeView.setText(SystemUtils.app.getString(R.string.ad_see_detail)); //查看详情
                    break;
            }
        }
    }

    @Override
    public void resume() {
        // Does nothing until bindAd has stored an ad.
        if (nativeAdData != null) {
            nativeAdData.resume();
        }
    }

    @Override
    public String getSourceName() {
        // Matches the "gdt" source tag used in every log call here.
        return "gdt";
    }
}
