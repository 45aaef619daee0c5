/*
 * Adds a scan-screen banner ad and intent handling on top of BaseTrashActivity. initView builds
 * and configures a BannerAdLoader, and the lifecycle callbacks pass stop, resume and destroy on to
 * it. The base calls onAttachScanBanner with the container to draw into. onSafeCreate records
 * launch analytics and sends the user to ApplyPermissionActivity when storage permission is
 * missing and the launch did not come from the splash screen. When cleaning ends, the user goes to
 * the common result page and this screen closes.
 */
package com.talrobex.battery.business.clean;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.ralrobex.sdk.trash.BaseTrashActivity;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.battery.home.MainActivity;

import unnamed.AdConfig;
import unnamed.AdUtils;
import unnamed.Analytics;
import unnamed.BannerAdListener;
import unnamed.BannerAdLoader;
import unnamed.ChapingAdManager;
import unnamed.SystemUtils;

/**
 * 清理垃圾界面
 */
public class TrashCleanActivity extends BaseTrashActivity {

    /**
     * Built on the application context, so callers need no Activity to create it.
     */
    public static Intent getTrashCleanIntent() {
        return new Intent(SystemUtils.app, TrashCleanActivity.class);
    }

    /**
     * Stays null until initView runs, which is why every lifecycle callback checks it first.
     */
    @Nullable
    public BannerAdLoader bannerHolder;
    /**
     * The last container passed to onAttachScanBanner, kept so a closed ad can be cleared from it.
     */
    public ViewGroup scanContainer;

    @Override
    public void initView() {
        super.initView();
        // The loader is stored in bannerHolder only at the end, after its listener and config are
        // set.
        BannerAdLoader adLoader = new BannerAdLoader("trash_clean_scan_banner");
        adLoader.adListener = new BannerAdListener() {
            @Override
            public void onAdLoaded(BannerAdView bannerAdView) {
                // Redraws the first row of the trash list once an ad has loaded.
                trashAdapter.notifyItemChanged(0);
            }

            @Override
            public void onAdClosed(BannerAdView bannerAdView) {
                if (scanContainer != null) {
                    // Removing the ad views keeps the closed ad from leaving an empty frame on
                    // screen.
                    scanContainer.removeAllViews();
                }
            }
        };

        AdConfig config = new AdConfig();
        config.activity = this;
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
        adLoader.config = config;
        bannerHolder = adLoader;
    }

    @Override
    public void onScanStart() {
        super.onScanStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerHolder != null) {
            // Only sets a flag on the loader; onResume calls resume to bring it back.
            bannerHolder.stopped = true;
        }
    }

    /**
     * 前台
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerHolder != null) {
            bannerHolder.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerHolder != null) {
            bannerHolder.destroy();
        }
    }

    @Override
    public void onAttachScanBanner(ViewGroup container) {
        // If this runs before initView, nothing is attached and the container is not recorded.
        if (bannerHolder == null) {
            return;
        }
        scanContainer = container;
        bannerHolder.container = container;
        // Draws right away only when an ad view is already loaded; otherwise the container is just
        // stored on the loader.
        if (container != null && bannerHolder.adView != null) {
            bannerHolder.renderInto(container);
        }
    }

    @Override
    public void onCleanFinished(boolean empty, long selectJunksSize) {
        // 切换到结果页
        Bundle bundle = new Bundle();
        // The selected junk size goes to the result page, and finish removes this screen from the
        // back stack.
        bundle.putLong("extra_trash_size", selectJunksSize);
        startActivity(CommonResultActivity.createIntent(1, bundle)); // 1是清理垃圾成功
        finish();
    }

    @Override
    public void onBackPressed() {
        // Cancels any pending chaping ad before leaving the screen.
        ChapingAdManager.getInstance().cancel();
        super.onBackPressed();
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // handleIntent runs before super.onSafeCreate, so analytics are recorded even when the
        // permission check below closes the screen.
        AdUtils.refreshItemList();
        handleIntent(getIntent());
        ChapingAdManager.getInstance().init(this, 1, "trash_clean_chaping");
        // 是否是从启动页来
        boolean fromSplash = false;
        try {
            // Reading extras can throw on malformed data; fromSplash then stays false.
            fromSplash = getIntent().getBooleanExtra("extra_key_jump", false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Window features must be requested before content is added, so this comes before
        // super.onSafeCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onSafeCreate(savedInstanceState);
        // Passes the original intent to the permission screen, with the main screen as the way
        // back, and closes this one.
        if (!fromSplash && !AdUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent nextIntent = getIntent();
            Intent intent = new Intent(SystemUtils.app, ApplyPermissionActivity.class)
                    .putExtra("extra_key_jump", nextIntent)
                    .putExtra("extra_key_jump_back", MainActivity.createIntent());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A reused instance still cancels the notification and logs where it was opened from.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The notification with id 4371 is cancelled each time an intent is handled, whatever its
        // source.
        nm.cancel(4371);
        try {
            // The two flags are checked separately, so an intent carrying both logs two events.
            if (intent.getBooleanExtra("from_launcher", false)) {
                Analytics.getInstance().onEvent("clean", "open_icon");
            }
            // 本地推点击
            if (intent.getBooleanExtra("from_Local_push", false)) {
                Analytics.getInstance().onEvent("push", "clean_click");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
