/*
 * Shows a full-screen interstitial that the app draws itself from a NativeUnifiedADData. initView
 * inflates the layout and attaches it. findViews then gathers the base-class views plus the SDK
 * container and the marketing button. bindAd registers six base views as clickable inside the
 * container and routes SDK events to logging, LaunchAppManager and activeListener. It also sets
 * the action label from the app status. When the SDK supplies a call-to-action text, the marketing
 * button shows that text in place of the action label. destroy releases the ad data.
 */
package com.talrobex.ad.view.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.talrobex.ad.LaunchAppManager;
import com.talrobex.ad.R;
import com.talrobex.ad.view.base.FullScreenInterstitialAdView;
import com.talrobex.framework.view.CommonButton;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdSdk;
import unnamed.ExitAd;
import unnamed.SystemUtils;

/**
 * @Description: 广点通自渲染全屏插屏广告
 */
public class GDTFullScreenInterstitialAdView extends FullScreenInterstitialAdView {

    /**
     * Set by bindAd. destroy releases it and the event listener reads it for label refreshes. It
     * stays null while no unified ad has been bound.
     */
    public NativeUnifiedADData adData;
    public NativeAdContainer adContainer;
    public CommonButton marketingButton;

    public GDTFullScreenInterstitialAdView(Context context) {
        super(context);
    }

    public GDTFullScreenInterstitialAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDTFullScreenInterstitialAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // With attachToRoot false, the inflated root is returned unattached and is then added
        // explicitly as a child.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gdt_full_screen_interstitial, this, false);
        addView(view);
        // findViews must follow addView; before that, findViewById cannot reach the inflated
        // children.
        findViews();
    }

    @Override
    public void findViews() {
        // super runs first so that the inherited views (title, description, icon, content, media,
        // action text) are set before bindAd uses them.
        super.findViews();
        adContainer = findViewById(R.id.native_ad_container);
        marketingButton = findViewById(R.id.btn_marketing_components);
    }

    @Override
    public void destroy() {
        if (adData != null) {
            adData.destroy();
        }
    }

    @Override
    public void bindAd(ExitAd adInfo) {
        // Objects of any other type are ignored: nothing is bound and no listener is called.
        if (!(adInfo.adObject instanceof NativeUnifiedADData)) {
            return;
        }
        adData = (NativeUnifiedADData) adInfo.adObject;
        // The capacity of 6 matches the six views added below.
        List<View> clickableViews = new ArrayList<>(6);
        clickableViews.add(titleView);
        clickableViews.add(descView);
        clickableViews.add(iconImage);
        clickableViews.add(contentView);
        clickableViews.add(mediaContainer);
        clickableViews.add(actionText);
        adData.bindAdToView(getContext(), adContainer, null, clickableViews);
        /**
         * 在用于触发广告行为的子控件上设置点击以及曝光回调事件用于统计等功能
         */
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADError(AdError adError) {
                // SDK errors are only logged; activeListener is not told.
                AdSdk.logError("gdt", "interstitial", adError.getErrorMsg(), adError.getErrorCode());
            }

            @Override
            public void onADExposed() {
                AdSdk.logExposure("gdt", "interstitial");
                if (activeListener != null) {
                    activeListener.onAdShow();
                }
            }

            @Override
            public void onADStatusChanged() {
                // The SDK calls this when an app ad's state changes, for example when download
                // progress advances, so the label is rebuilt.
                updateActionText(adData);
            }

            @Override
            public void onADClicked() {
                AdSdk.logClick("gdt", "interstitial");
                // LaunchAppManager is notified before the listener on every SDK click.
                LaunchAppManager.Holder.INSTANCE.onAdClicked();
                if (activeListener != null) {
                    activeListener.onAdClicked();
                }
            }
        });
        // This sets the initial label right after binding. Later changes arrive through
        // onADStatusChanged.
        updateActionText(adData);
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(marketingButton);
        // The marketing button is bound as a call-to-action view even when it stays hidden.
        adData.bindCTAViews(ctaViews);
        String ctaText = adData.getCTAText();//广告行动召唤文本
        // A null or empty CTA text leaves actionText visible as the only action control.
        if (!TextUtils.isEmpty(ctaText)) {
            marketingButton.setVisibility(VISIBLE);
            marketingButton.setText(ctaText);
            actionText.setVisibility(GONE);
        }
    }

    /**
     * Maps the ad's state to the action label. Non-app ads always get "see detail". App ads switch
     * on getAppStatus: codes 0, 1, 2, 4, 8 and 16 each have a string, and any other code falls
     * back to "see detail". For example, status 4 with progress 35 formats ad_install_progress
     * with 35. A null argument leaves the label unchanged.
     */
    public final void updateActionText(NativeUnifiedADData nativeADDataRef) {
        if (nativeADDataRef == null) {
            return;
        }
        //正常显示激活、启动等动作
        if (!nativeADDataRef.isAppAd()) { //如果是非应用广告，也即浏览型广告，显示“查看详情”
            actionText.setText(SystemUtils.app.getString(R.string.ad_see_detail));
        } else {
            switch (nativeADDataRef.getAppStatus()) { //应用广告状态
                case 0:
                    actionText.setText(SystemUtils.app.getString(R.string.ad_download_now)); //开始下载
                    break;
                case 1:
                    actionText.setText(SystemUtils.app.getString(R.string.ad_open_now)); //启动应用
                    break;
                case 2:
                    actionText.setText(SystemUtils.app.getString(R.string.ad_update)); //更新应用
                    break;
                case 4:
                    // Only this case formats an argument, and it reads the string through the
                    // view's context rather than SystemUtils.app.
                    actionText.setText(getContext().getString(R.string.ad_install_progress, nativeADDataRef.getProgress())); //下载中
                    break;
                case 8:
                    actionText.setText(SystemUtils.app.getString(R.string.ad_install_now)); //安装应用
                    break;
                case 16:
                    actionText.setText(SystemUtils.app.getString(R.string.ad_repeat_download)); //重新下载
                    break;
                default:
                    actionText.setText(SystemUtils.app.getString(R.string.ad_see_detail)); //查看详情
                    break;
            }
        }
    }
}
