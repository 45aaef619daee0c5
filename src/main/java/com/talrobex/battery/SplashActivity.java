/*
 * Runs the launch splash: it shows an ad or waits two seconds, then routes to MainActivity, and it
 * may first send the user to the system live-wallpaper picker. Two flags coordinate this. While
 * mSetWallPapering is true, jumpActivity defers routing and sets mJumpFlag; onResume clears
 * mSetWallPapering and, if mJumpFlag is set, runs the deferred jump. showSplashAd records the
 * shown ad, its view and its screen geometry in shared holder singletons for a later zoom-out
 * display, and fills splashBgView with the ad's image. jumpIfNeeded is the single place that
 * starts MainActivity and finishes.
 */
package com.talrobex.battery;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.battery.service.CoreService;
import com.talrobex.battery.service.UmengInitHelperService;
import com.talrobex.function.splash.BaseSplashActivity;
import com.talrobex.function.watchdog.wallpaper.CWallpaperService;
import com.qq.e.ads.splash.SplashAD;
import com.superpower.good.R;

import java.util.List;

import unnamed.AdData;
import unnamed.Analytics;
import unnamed.AppInitializer;
import unnamed.ChannelUtil;
import unnamed.DeviceAdHelper;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.PreferenceHelper;
import unnamed.PushInitializer;
import unnamed.ServiceStarter;
import unnamed.SplashAdEvent;
import unnamed.SplashAdHolder;
import unnamed.SplashBitmapRunnable;
import unnamed.SplashGdtAdHolder;
import unnamed.SplashTtAdHolder;
import unnamed.StringHelper;
import unnamed.SystemUtils;
import unnamed.WallpaperConfig;
import unnamed.WallpaperUtil;

public class SplashActivity extends BaseSplashActivity {

    /**
     * 用来标记是否正在设置壁纸  true的时候不要跳转页面
     */
    public boolean mSetWallPapering = false;
    public ImageView splashBgView;

    /**
     * true：跳转被推迟 返回时需要重新跳转
     */
    public boolean mJumpFlag = false;

    /**
     * The returned intent targets this activity from the application context and carries the
     * finish_without_route flag.
     */
    public static Intent createIntent(boolean finishWithoutRoute) {
        Intent intent = new Intent(SystemUtils.app, SplashActivity.class);
        intent.putExtra("finish_without_route", finishWithoutRoute);
        return intent;
    }

    @Override
    public void startMainActivity() {
        // Reuses the launch intent with only its target class changed, so incoming extras such as
        // key_stat_action reach MainActivity along with SHOULD_ZOOM_OUT.
        Intent intent = getIntent();
        intent.setClass(getApplicationContext(), MainActivity.class);
        intent.putExtra("SHOULD_ZOOM_OUT", shouldZoomOut);
        startActivity(intent);
        //跳转的时候自己加动画效果
        overridePendingTransition(R.anim.appear_anim, R.anim.dismiss_anim);
    }

    @Override
    public void showDefaultSplashAd() {
        Logger.debug("splashtag", "showDefaultSplashAd");
        // With no ad to show, jumpRunnable runs on the main handler after 2000 ms.
        MainHandler.handler.postDelayed(jumpRunnable, 2000L);
    }

    /**
     * 决策跳转
     */
    public final void jumpIfNeeded() {
        Logger.debug("devtag", new Object[]{" 需要跳转 "});
        // Once splashFinished is set, a repeated call from jumpActivity or onResume returns
        // without starting MainActivity again.
        if(splashFinished) {
            return;
        }
        if (finishRequested) {
            finish();
        } else {
            // If starting MainActivity throws, the error is logged and the splash still finishes.
            try {
                startMainActivity();
            } catch (Throwable e) {
                Logger.error("splash_page", e);
            }
            finish();
        }
    }

    @Override
    public void initAnalytics() {
        //初始化推送
        String channel = ChannelUtil.getChannel();
        PushInitializer pushInitializer = new PushInitializer();
        // The channel is normalized before the push initializer reads it in init.
        pushInitializer.channel = StringHelper.normalize(channel);
        pushInitializer.init();
        ServiceStarter.start(new Intent(SystemUtils.app, UmengInitHelperService.class));
    }

    @Override
    public void jumpActivity() {
        // 壁纸设置这期间 禁止跳转
        if (mSetWallPapering) {
            Logger.debug("devtag", new Object[]{"jumpActivity mSetWallPapering   不跳转 "});
            // 设置标记 从壁纸设置返回的时候重新走逻辑
            mJumpFlag = true;
            return;
        }
        jumpIfNeeded();
    }

    @Override
    public void showSplashAd(SplashAdEvent event, View view) {//记录开屏广告及其位置 用于缩小展示
        // The holder is a shared singleton, so the ad and view stored here stay reachable after
        // this activity finishes.
        SplashAdHolder splashHolder = SplashAdHolder.Ref.holder;
        View parentView = getWindow().getDecorView();
        splashHolder.adData = event;
        splashHolder.adView = view;
        int sourceType = event.sourceType;
        // The casts tie source type 1 to TTSplashAd and type 2 to SplashAD; any other type stores
        // only adData and adView.
        if (sourceType == 1) {
            SplashTtAdHolder ttHolder = SplashTtAdHolder.getInstance();
            ttHolder.ad = (TTSplashAd) event.adObject;
            ttHolder.view = view;
            // getLocationOnScreen writes the view's x and y into the holder's own array in place.
            view.getLocationOnScreen(ttHolder.viewLocation);
            ttHolder.containerWidth = parentView.getWidth();
            ttHolder.containerHeight = parentView.getHeight();
            ttHolder.prepare(SystemUtils.app);
        } else if (sourceType == 2) {
            SplashGdtAdHolder gdtHolder = SplashGdtAdHolder.Ref.holder;
            gdtHolder.splashAd = (SplashAD) event.adObject;
            gdtHolder.view = view;
            view.getLocationOnScreen(gdtHolder.targetLocation);
            // Unlike the TT holder, the GDT holder also records the ad view's own width and
            // height, next to the decor view's size.
            gdtHolder.width = view.getWidth();
            gdtHolder.height = view.getHeight();
            gdtHolder.containerWidth = parentView.getWidth();
            gdtHolder.containerHeight = parentView.getHeight();
        }
        splashBgView.setVisibility(View.VISIBLE);//激活开屏背景
        ImageView bgView = splashBgView;
        // adData is the event stored just above, so this branch repeats the source-type choice to
        // pick a background image.
        AdData adData = splashHolder.adData;
        if (adData != null) {
            int adType = adData.sourceType;
            if (adType == 1) {
                View adView = splashHolder.adView;
                if (adView != null) {
                    // For a TT ad, the background bitmap is produced by a runnable posted to the
                    // ad view, so it runs later on the UI thread.
                    adView.post(new SplashBitmapRunnable(splashHolder, bgView));
                }
            } else if (adType == 2) {
                // A GDT ad supplies its own zoom-out bitmap; when that is null, the background
                // keeps its earlier image.
                Bitmap zoomOutBitmap = ((SplashAD) adData.adObject).getZoomOutBitmap();
                if (zoomOutBitmap != null) {
                    bgView.setImageBitmap(zoomOutBitmap);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 标记重置 当前设置壁纸状态完成 要启动跳转
        mSetWallPapering = false;
        Logger.debug("devtag", new Object[]{"onResume"});
        if (mJumpFlag) {
            jumpIfNeeded();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("devtag", new Object[]{"onStop"});
        // If the splash is still the top activity when it stops and wallpaper setting is enabled,
        // the stop is treated as the wallpaper picker covering it, so a jump arriving meanwhile is
        // deferred.
        if (DeviceAdHelper.getTopActivity() instanceof SplashActivity && WallpaperConfig.getInstance().enabled) {
            //设置壁纸的时候 需要标记
            mSetWallPapering = true;
            Logger.debug("devtag", new Object[]{"onStop  mSetWallPapering设置为true"});
        }
    }

    @Override
    public boolean isFullScreenSplash() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        splashBgView = findViewById(R.id.splash_bg);
        // Removes splash_bg's background resource so that only the image set later in showSplashAd
        // shows.
        splashBgView.setBackgroundResource(0);
    }

    @Override
    public void onCreateSplash(Bundle savedInstanceState) {
        super.onCreateSplash(savedInstanceState);
        // A failure to start CoreService is caught so that the rest of splash creation still runs.
        try {
            startService(new Intent(this, CoreService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 核心SDK初始化
        AppInitializer.getInstance().init();

        String key = getIntent().getStringExtra("key_stat_action");
        if (!TextUtils.isEmpty(key)) {
            Analytics.getInstance().onEvent("app", key);
        }
    }

    @Override
    public void checkWallpaperSetting() {
        // Logs set_suc at most once: this requires an earlier wallpaper attempt, a live wallpaper
        // now active, and the success key not yet stored.
        if (PreferenceHelper.getBoolean("is_already_set_wall_paper_key", false) && WallpaperUtil.isLiveWallpaperSet(SystemUtils.app)) {
            // 是否记录上壁纸设置已经完成
            if (!PreferenceHelper.getBoolean("is_already_set_wall_paper_success_key", false)) {
                Analytics.getInstance().onEvent("wallpaper", "set_suc");
                PreferenceHelper.putBoolean("is_already_set_wall_paper_success_key", true, null);
            }
        }

        //设置壁纸的开关是否打开
        if (!PreferenceHelper.getBoolean("is_already_set_wall_paper_key", false) && WallpaperConfig.getInstance().enabled) {
            //走设置动态壁纸的逻辑
            mSetWallPapering = true;
            Logger.debug("devtag", new Object[]{"跳转系统设置壁纸"});
            setWallpaper();
            PreferenceHelper.putBoolean("is_already_set_wall_paper_key", true, null);
        }
    }

    private void setWallpaper() {
        if (WallpaperConfig.getInstance().enabled) {
            // Proceeds only when no live wallpaper is active and both resource ids are nonzero.
            if (!WallpaperUtil.isLiveWallpaperSet(this) && (WallpaperConfig.getWallpaperResId() != 0 && WallpaperConfig.getPreviewResId() != 0)) {//设置动态壁纸
                boolean result = false;
                if (SystemUtils.sharedConfig.supportsLivePicker()) {
                    result = setLiveWallpaperPreviewWay();
                }
                // Falls back to the standard change intent when the live picker is unsupported or
                // the preview launch returned false; the fallback's result is not checked.
                if (!result) {
                    setLiveWallpaperNormalWay();
                }
            }
        }
    }

    //系统设置动态壁纸
    private boolean setLiveWallpaperNormalWay() {
        // ACTION_CHANGE_LIVE_WALLPAPER with the component extra asks the system to preview
        // CWallpaperService as the live wallpaper.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, CWallpaperService.class));
        return WallpaperUtil.startActivitySafely(SplashActivity.this, intent);
    }

    //通过动态壁纸预览页设置
    private boolean setLiveWallpaperPreviewWay() {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, CWallpaperService.class));
        // Targets the live-wallpaper picker component explicitly; the query below checks that it
        // resolves to an exported activity before launching, and returns false otherwise.
        intent.setComponent(ComponentName.unflattenFromString("com.android.wallpaper.livepicker/.LiveWallpaperChange"));

        boolean isLiveWallPaperExists = false;
        List<ResolveInfo> resolved = getPackageManager().queryIntentActivities(intent, 0);
        if (resolved != null) {
            for (ResolveInfo info : resolved) {
                if (info.activityInfo != null && info.activityInfo.exported) {
                    isLiveWallPaperExists = true;
                    break;
                }
            }
        }
        if (isLiveWallPaperExists && WallpaperUtil.startActivitySafely(SplashActivity.this, intent)) {
            return true;
        }
        return false;
    }
}
