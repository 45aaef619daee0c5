/*
 * Runs the cleaning flow of BaseCleanWeixinActivity and shows a banner ad next to it. The public
 * entry intent goes to ApplyPermissionActivity first and carries this screen as the next target.
 * onSafeCreate starts the chaping ad manager and builds the banner loader. The base then passes a
 * container through onAttachCleanBanner, and the banner loads into it.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralrobex.sdk.wxqq.BaseCleanWeixinActivity;
import com.talrobex.ad.view.base.BannerAdView;

import unnamed.AdConfig;
import unnamed.AdUtils;
import unnamed.BannerAdListener;
import unnamed.BannerAdLoader;
import unnamed.ChapingAdManager;
import unnamed.SystemUtils;

public class WxCleanActivity extends BaseCleanWeixinActivity {

    public ViewGroup adContainer;

    /**
     * Wraps the real target under extra_key_jump, so the permission screen opens before this one.
     */
    public static Intent getWxCleanIntent() {
        Intent intent = new Intent(SystemUtils.app, ApplyPermissionActivity.class);
        intent.putExtra("extra_key_jump", new Intent(SystemUtils.app, WxCleanActivity.class));
        return intent;
    }

    /**
     * Assigned at the end of onSafeCreate, which must run before onResume, onDestroy or
     * onAttachCleanBanner use it.
     */
    public BannerAdLoader bannerHolder;

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        // Unlike TrashCleanActivity, the base creation runs before the ad setup here.
        super.onSafeCreate(savedInstanceState);
        AdUtils.refreshItemList();
        ChapingAdManager.getInstance().init(this, 3, "wx_clean_chaping");
        BannerAdLoader adHolder = new BannerAdLoader("wx_clean_scan_banner");
        adHolder.adListener = new BannerAdListener() {
            @Override
            public void onAdClosed(BannerAdView bannerAdView) {
                // 广告关闭
                if (adContainer != null) {
                    // Clearing the container keeps a closed ad from leaving empty space.
                    adContainer.removeAllViews();
                }
            }
        };
        AdConfig config = new AdConfig();
        config.activity = WxCleanActivity.this;
        config.adStyle = 0;
        config.extras = null;
        config.showDefaultVideo = true;
        config.adCount = 1;
        config.maxCount = 1;
        config.height = -2;
        config.width = -1;
        config.timeout = 5000;
        config.closeAnim = true;
        config.finishWithPage = true;
        config.autoRefresh = true;
        config.marginBottom = 0;
        config.marginTop = 0;
        config.keepFirstShow = false;
        config.hasOp = false;
        config.muted = false;
        config.cornerRadius = 0;
        config.roundCorner = false;
        adHolder.config = config;

        this.bannerHolder = adHolder;
    }

    @Override
    public void onBackPressed() {
        // Cancels any pending chaping ad before going back.
        ChapingAdManager.getInstance().cancel();
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerHolder != null) {
            // Only flags the loader as stopped; onResume calls resume again.
            bannerHolder.stopped = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerHolder.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerHolder.destroy();
    }

    @Override
    public void onAttachCleanBanner(ViewGroup container) {
        // The container is kept so onAdClosed can clear it later.
        adContainer = container;
        bannerHolder.container = container;
        // Asks the loader to refresh into the new container each time one is attached, even if no
        // ad is loaded yet.
        bannerHolder.refresh(true);
    }
}
