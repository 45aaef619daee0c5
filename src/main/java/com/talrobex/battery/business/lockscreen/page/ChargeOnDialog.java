package com.talrobex.battery.business.lockscreen.page;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.battery.business.result.view.CustomWebView;
import com.talrobex.framework.base.BaseFrameActivity;
import com.qihoo360.mobilesafe.opti.library.consecutivescroller.ConsecutiveScrollerLayout;
import com.superpower.good.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.AdActiveListener;
import unnamed.AdConfig;
import unnamed.AdItem;
import unnamed.AdLoadListener;
import unnamed.AdUtils;
import unnamed.Analytics;
import unnamed.ActivityStopCallback;
import unnamed.BannerAdLoader;
import unnamed.ChargeRecorder;
import unnamed.ClickUtil;
import unnamed.DeviceAdHelper;
import unnamed.DialogInitTask;
import unnamed.GeneralAdManager;
import unnamed.LoadStateListener;
import unnamed.LockPageReceiver;
import unnamed.LockScreenManager;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.PowerUtils;
import unnamed.PreferenceHelper;
import unnamed.ProcessSnapshot;
import unnamed.RandomUtils;
import unnamed.ReflectUtils;
import unnamed.ResultUrlProvider;
import unnamed.ScanManager;
import unnamed.SystemUtils;
import unnamed.WebViewEventHandler;

// 思路：讲空页面设置为透明的 dialog, 点击一键加速用扫描再加速的概念, 模拟进度及内存占用情况, 展示优化效果
public class ChargeOnDialog extends BaseFrameActivity implements View.OnClickListener, AdLoadListener, ActivityStopCallback,
    MemoryClearLayout.SpeedUpListener, ScanManager.ScanCallback, ScanManager.ScanStateListener {

    public static final LinkedList<String> actionHistory = new LinkedList<>();
    public ImageView closeButton;
    public ImageView moreButton;
    public BannerAdLoader adManager;
    public TextView timeView;
    public TextView dateView;
    public TextView temperatureView;
    public TextView weatherView;
    public ViewGroup adContainer;
    public ConsecutiveScrollerLayout scrollLayout;
    public CustomWebView webView;
    public MemoryClearLayout memoryClearLayout;
    public BannerAdView bannerAd;
    public TextView appNameView;
    public DialogHandler handler;
    public AdItem adSlot;
    public GestureDetector gestureDetector;
    public BroadcastReceiver localReceiver;
    public boolean useCache;

    /**
     * Ticks once a second while the page lives; it reposts itself, so the destroyed check is the
     * only thing that ends the loop.
     */
    public Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            Date date = new Date();
            timeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
            MainHandler.handler.postDelayed(timeUpdater, 1000L);
        }
    };

    public static void refreshMemory(ChargeOnDialog dialog, boolean showSpeedUp) {
        dialog.updateMemoryView(showSpeedUp);
    }

    /**
     * Holds the page weakly so delayed messages cannot keep a finished page alive; 10001 ends a
     * simulated clean, 10002 refreshes memory five minutes after a clean.
     */
    public static class DialogHandler extends Handler {

        public WeakReference<ChargeOnDialog> dialogRef;

        public DialogHandler(ChargeOnDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (dialogRef == null) {
                return;
            }
            ChargeOnDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            if (dialog.destroyed) {
                return;
            }

            switch (msg.what) {
                case 10001:
                    dialog.onCleanDone();
                    break;
                case 10002:
                    refreshMemory(dialog, true);
                    break;
            }
        }
    }

    /**
     * Forwards ad results through a weak reference so a slow ad load cannot keep the page alive;
     * results are dropped once it has been collected.
     */
    public static class DialogAdListener implements AdLoadListener {

        public WeakReference<ChargeOnDialog> dialogRef;

        public DialogAdListener(ChargeOnDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onLoadSuccess(List<BannerAdView> data) {
            if (dialogRef == null || dialogRef.get() == null) {
                return;
            }
            dialogRef.get().onLoadSuccess(data);
        }

        @Override
        public void onLoadFailed(int errorCode, String reason) {
            if (dialogRef == null || dialogRef.get() == null) {
                return;
            }
            dialogRef.get().onLoadFailed(errorCode, reason);
        }
    }

    public long startTime = 0L;
    public boolean closed = false;
    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        fitStatusBar = false;
        currentActivity = this;
        startTime = System.currentTimeMillis();
        // Leaves at once when the lock screen is off and SystemUtils.isBenchmarkInstalled() is
        // true, before any view or receiver is set up, so onDestroy must cope with null fields.
        if (!LockScreenManager.Holder.INSTANCE.isEnabled() && SystemUtils.isBenchmarkInstalled()) {
            finish();
            return;
        }
        adSlot = GeneralAdManager.getInstance().getItem("lock_screen_key");
        // Without the "lock_screen_key" slot there is nothing to show, so the page finishes before
        // logging a page show.
        if (adSlot == null) {
            finish();
            return;
        }
        GeneralAdManager generalAdManager = GeneralAdManager.getInstance();
        if (generalAdManager.working) {
            AdItem homeItem = generalAdManager.adItems.get("home_key");
            if (homeItem != null) {
                homeItem.onLockPageShow();
            }
        }
        Analytics.getInstance().onEvent("lockscreen", "page_show");
        Logger.debug("lock_screen_statistics", "打点: PAGE_SHOW");
        Window window = getWindow();
        if (window != null) {
            // requestFeature must run before setContentView below, or the platform throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // 在锁屏之上显示
            params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

            // On O_MR1 and later the lock-screen flag alone is not relied on, so
            // setShowWhenLocked(true) is also invoked through ReflectUtils.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                ReflectUtils.invokeMethod(ChargeOnDialog.class.getName(),
                        "setShowWhenLocked", this, new Class[]{boolean.class}, true);
            }
            try {
                // 隐藏状态栏和导航栏
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Registered here and unregistered in onDestroy; the field stays null if the page finished
        // early.
        localReceiver = new LockPageReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver,
                new IntentFilter("lock_page_showing"));

        setContentView(R.layout.activity_lockscreen);
        Intent intent = getIntent();
        String keyFrom = intent.getStringExtra("key_from");
        Analytics.getInstance().onEvent("pop_ad_start", String.format("key_from_%s", keyFrom));
        useCache = intent.getBooleanExtra("extra_use_cache", false);
        Logger.debug("general_ad", "锁屏页 onSafeCreate: mNotUseCache =  " + useCache);

        closeButton = findViewById(R.id.close);
        moreButton = findViewById(R.id.more);
        timeView = findViewById(R.id.time);
        dateView = findViewById(R.id.date);
        temperatureView = findViewById(R.id.temperature);
        weatherView = findViewById(R.id.weather);
        adContainer = findViewById(R.id.fl_lock_ad_container);
        scrollLayout = findViewById(R.id.csl_lock_layout);
        webView = findViewById(R.id.wb_lock_content);
        memoryClearLayout = findViewById(R.id.mcl_memory_clear);
        appNameView = findViewById(R.id.tv_ad_show_app_name);

        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        memoryClearLayout.setMemoryClearListener(this);

        Date date = new Date();
        timeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the seven characters:
        // Sunday gives index 0, Saturday index 6.
        String dateFormat = "周" + "日一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1)
                + new SimpleDateFormat(" MM月dd日", Locale.getDefault()).format(date);
        dateView.setText(dateFormat);
        webView.setListener(new WebViewEventHandler(this));
        setupPage(false);
        gestureDetector = new GestureDetector(this, new GestureListener());
    }

    public boolean isSlideBackEnabled() {
        return true;
    }

    public boolean isTransparentStatusBar() {
        return true;
    }

    public boolean isToolbarVisible() {
        return false;
    }

    /**
     * fromNewIntent is false on first creation and true from onNewIntent, so the clock loop is
     * posted only once per instance.
     */
    public final void setupPage(boolean fromNewIntent) {
        if (handler == null) {
            handler = new DialogHandler(this);
        }
        if (!fromNewIntent) {
            MainHandler.handler.postDelayed(timeUpdater, 1000L);
        }
        loadBannerAd();
        updateMemoryView(false);
        // 模块被禁用时，隐藏一键加速入口，并移除优化成功结果文案
        if (!LockScreenManager.isLockPageEnabled()) {
            memoryClearLayout.speedUpView.setVisibility(View.GONE);
            memoryClearLayout.setOptimizedMemoryRatio(0);
        }
        if (GeneralAdManager.getInstance().lockScreenShowAppName) {
            appNameView.setText(R.string.app_name);
        }

        MainHandler.post(new DialogInitTask(this));

        AdUtils.refreshItemList();
        // 加载锁屏页网页内容
        String url = ResultUrlProvider.getUrl(12);
        if (!TextUtils.isEmpty(url)) {
            webView.webView.loadUrl(url);
        }

        // 充电时记录一下充电状态
        if (PowerUtils.isCharging()) {
            ChargeRecorder.getInstance().record(Calendar.getInstance().getTimeInMillis());
        }
    }

    public final void loadBannerAd() {
        // adLoadable works as a one-shot gate: it is cleared here and set again only by
        // onLoadFailed, so a page that loaded successfully does not reload on a new intent.
        if (!adLoadable) {
            return;
        }
        adLoadable = false;
        Logger.debug("lock_screen", "刷新广告");
        if (adSlot.isNativeStyle()) {
            BannerAdLoader loader = new BannerAdLoader(adSlot.getAdId());
            loader.container = adContainer;
            loader.stateListener = new LoadStateListener(this);
            loader.loadListener = new DialogAdListener(this);
            int expressWidth = adSlot.expressWidth;
            AdConfig config = new AdConfig();
            config.activity = this;
            config.adStyle = 0;
            config.extras = null;
            config.autoLoad = true;
            config.adCount = 1;
            config.expressWidth = expressWidth;
            // -1 and -2 follow the ViewGroup.LayoutParams values for MATCH_PARENT and
            // WRAP_CONTENT.
            config.height = -2;
            config.width = -1;
            config.timeout = 5000;
            config.muted = false;
            config.showClose = true;
            config.cacheEnabled = true;
            config.marginBottom = 0;
            config.marginTop = 0;
            config.videoAutoPlay = false;
            config.fullScreen = false;
            config.preload = false;
            config.padding = 0;
            config.landscape = false;
            loader.config = config;
            adManager = loader;
            adLoadable = false;
            loader.refresh(true);
            return;
        }
        List<BannerAdView> adViews = adSlot.getBannerViews();
        // The non-native path needs at least one prepared banner; with none the page closes
        // instead of showing empty.
        if (SystemUtils.isEmptyCollection(adViews)) {
            finish();
            return;
        }
        bannerAd = adViews.get(0);
        adLoadable = false;
        // 激活回调
        bannerAd.setActiveListener(new AdActiveListener(this, bannerAd));
        bannerAd.render();
    }

    /**
     * The closed flag makes repeated closes from the button, back key, gestures and onDestroy log
     * only once.
     */
    public final void closePage(boolean removeHomePage) {
        if (closed) {
            return;
        }
        closed = true;
        Analytics.getInstance().onEvent("lockscreen_ad", "close");
        if (removeHomePage) {
            DeviceAdHelper.finishActivitiesOf(ChargeOnDialog.class);
        }
    }

    @Override
    public void onBackPressed() {
        closePage(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                closePage(true);
                break;
            case R.id.more:
                Analytics.getInstance().onEvent("lockscreen", "set");
                Intent intent = LockScreenSettingActivity.createIntent();
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.getInstance().onEvent("lockscreen", "page_destroy");
        long duration = System.currentTimeMillis() - startTime;
        // Pages closed within 1000 ms are logged as page_close_1s, and in that case the ad slot is
        // not released.
        if (duration < 1000) {
            Analytics.getInstance().onEvent("lockscreen", "page_close_1s");
        } else if (adSlot != null) {
            adSlot.release();
        }
        try {
            if (localReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
            }
        } catch (Throwable e) {
            Logger.log(Logger.LogLevel.ERROR, "lock_screen", "unregister", e);
        }

        if (webView != null) {
            webView.webView.destroy();
        }
        if (adManager != null) {
            adManager.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (memoryClearLayout != null) {
            if (memoryClearLayout.scanAnimator != null && memoryClearLayout.scanAnimator.isRunning()) {
                memoryClearLayout.scanAnimator.cancel();
            }
        }
        // Passes false so destruction only records the close, without finishing other instances
        // again.
        closePage(false);

        GeneralAdManager generalAdManager = GeneralAdManager.getInstance();
        if (generalAdManager.working) {
            AdItem homeItem = generalAdManager.adItems.get("home_key");
            if (homeItem != null) {
                homeItem.onLockPageDestroy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.resume();
        }
        actionHistory.add(getIntent().getStringExtra("action"));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Consumes every touch so flings and scrolls anywhere on the page reach the gesture
        // detector.
        return true;
    }

    @Override
    public void onLoadFailed(int code, String reason) {
        // Reopens the gate before the destroyed check, so a later setupPage can retry the ad.
        adLoadable = true;
        if (destroyed) {
            return;
        }
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                adContainer.removeAllViews();
            }
        });
    }

    @Override
    public void onLoadSuccess(List<BannerAdView> list) {
        if (destroyed) {
            Analytics.getInstance().onEvent("lockscreen_ad", "page_destroy");
            Logger.debug("lock_screen_statistics", "打点: PAGE_DESTROY");
            return;
        }
        ViewGroup container = adManager.container;
        if (container != null && adManager.adView != null) {
            adManager.renderInto(container);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("lock_screen_dev", "onNewIntent");
        setupPage(true);
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final float VERTICAL_THRESHOLD = 60f;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only vertical movement is checked; any fling or scroll with more than 60 on the y
            // axis closes the page.
            if (Math.abs(velocityY) > VERTICAL_THRESHOLD) {
                closePage(true);
            }
            return true;

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Math.abs(distanceY) > VERTICAL_THRESHOLD) {
                closePage(true);
            }
            return true;
        }
    }

    public boolean adLoadable = true; // 是否可以加载广告

    public ScanManager processClearManager;
    // 是否使用真实的进程清理，否则模拟加速
    public boolean useProcessClear = true;

    public int memoryRatio;

    /**
     * Returns used memory as a percent from 0 to 100, or 0 when it cannot be measured; for example
     * 1500 MB free of 6000 MB gives 100 - 25 = 75. Callers read 0 as unknown.
     */
    public final int getMemoryUsage() {
        boolean hasUsageStatsPermission = SystemUtils.hasUsageStatsPermission(SystemUtils.app);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !hasUsageStatsPermission) {
            Logger.debug("lock_screen", "没有查看app使用情况的权限,无法获取内存占用情况");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !hasUsageStatsPermission) {
            return 0;
        }
        long freeMem = DeviceAdHelper.getFreeMemoryMb();
        long totalMem = DeviceAdHelper.getTotalMemoryMb();
        if (totalMem == 0) {
            return 0;
        }
        return 100 - (int) (freeMem * 100 / totalMem);
    }

    public final void updateMemoryView(boolean showSpeedUp) {
        memoryRatio = getMemoryUsage();
        if (showSpeedUp) {
            memoryClearLayout.speedUpView.setEnabled(true);
            memoryClearLayout.speedUpView.setVisibility(View.VISIBLE);
            memoryClearLayout.speedUpView.setText(R.string.lock_page_speed_up_now);
        }
        // When usage is unknown, a random starting value is shown and the click runs the simulated
        // clean instead of a real process clear.
        if (memoryRatio <= 0) {
            memoryRatio = RandomUtils.nextInt(50, 85);
            memoryClearLayout.speedUpView.setEnabled(true);
            memoryClearLayout.speedUpView.setVisibility(View.VISIBLE);
            memoryClearLayout.speedUpView.setText(R.string.lock_page_speed_up_now);
            useProcessClear = false;
        } else {
            if (processClearManager == null) {
                processClearManager = ScanManager.getInstance();
            }
            // Registers for scan callbacks only while no scan is running, to avoid double
            // registration in the middle of a scan.
            if (!scanning) {
                processClearManager.register(this, this);
            }
            useProcessClear = true;
        }
        // 优化前内存占用百分比
        memoryClearLayout.setMemoryRatio(memoryRatio);
        // 默认文案显示
        memoryClearLayout.optimizedView.setText(R.string.memory_acceleration_description);
    }

    @Override
    public void onSpeedUpClick() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // 一键加速埋点
        Analytics.getInstance().onEvent(DeviceAdHelper.toAdName("lock_screen_key"), "btn_click");
        if (useProcessClear) {
            if (processClearManager != null && processClearManager.processClearHelper != null) {
                processClearManager.processClearHelper.clear();
            }
        } else {
            // 内存缩减总时间约是 ProgressBar 动画的2倍
            memoryClearLayout.startAccelerating();
            // Simulated clean: 10001 calls onCleanDone after 4000 ms, the same as two cycles of
            // the 2000 ms scan animation.
            handler.sendEmptyMessageDelayed(10001, 4000);
        }
    }

    @Override
    public void onCleanStart() {
        Logger.debug("lock_screen", "开始清理" + Thread.currentThread().getName());
        if (destroyed) {
            return;
        }
        memoryClearLayout.startAccelerating();
    }

    @Override
    public void onCleanDone() {
        Logger.debug("lock_screen", "清理完成" + Thread.currentThread().getName());
        if (destroyed) {
            return;
        }
        if (memoryClearLayout.scanAnimator != null && memoryClearLayout.scanAnimator.isRunning()) {
            memoryClearLayout.scanAnimator.end();
        }
        memoryClearLayout.speedUpView.setVisibility(View.GONE);
        int currentRatio = getMemoryUsage();
        int optimizedRatio;
        // 无法获取内存占用时随机生成优化比例
        if (currentRatio <= 0) {
            optimizedRatio = RandomUtils.nextInt(20, 40);
            Logger.debug("lock_screen", "随机优化内存占比: " + optimizedRatio + "%");
            currentRatio = memoryRatio - optimizedRatio;
        } else {
            // A real reading that did not drop gives a value of zero or less, which shows the
            // default text.
            optimizedRatio = memoryRatio - currentRatio;
        }
        memoryClearLayout.setMemoryRatio(currentRatio);
        memoryClearLayout.setOptimizedMemoryRatio(optimizedRatio);
        handler.sendEmptyMessageDelayed(10002, 5 * DateUtils.MINUTE_IN_MILLIS);
        // 记录本次优化时间
        PreferenceHelper.putLong("lockscreen_optimization_time", System.currentTimeMillis(), null);
    }

    @Override
    public void onScanStart() {
        // Guards against repeated start callbacks, and marks the scan before the destroyed check
        // so the flag stays consistent.
        if (scanning) {
            return;
        }
        scanning = true;
        Logger.debug("lock_screen", "开始扫描" + Thread.currentThread().getName());
        if (destroyed) {
            return;
        }
        if (!LockScreenManager.isLockPageEnabled()) {
            return;
        }
        memoryClearLayout.initScanAnimator();
        memoryClearLayout.scanAnimator.start();
        memoryClearLayout.speedUpView.setVisibility(View.GONE);
        memoryClearLayout.footprintView.setText(R.string.memory_occupation_scanning);
    }

    @Override
    public void onScanFinished(ProcessSnapshot processSnapshot) {
        // Cleared before any early return so later updateMemoryView calls can register again.
        scanning = false;
        Logger.debug("lock_screen", "结束扫描" + Thread.currentThread().getName());
        if (destroyed) {
            return;
        }
        if (!LockScreenManager.isLockPageEnabled()) {
            return;
        }
        if (memoryClearLayout.scanAnimator != null && memoryClearLayout.scanAnimator.isRunning()) {
            memoryClearLayout.scanAnimator.end();
        }
        memoryClearLayout.speedUpView.setVisibility(View.VISIBLE);
        memoryClearLayout.speedUpView.setText(R.string.lock_page_speed_up_now);
        memoryClearLayout.speedUpView.setEnabled(true);
        // 恢复扫描前的内存占比
        memoryClearLayout.setMemoryRatio(memoryRatio);
    }

    @Override
    public void onProgress(long elapsed) {

    }

    public static void closeFromGesture(ChargeOnDialog dialog, boolean removeHomePage) {
        dialog.closePage(removeHomePage);
    }

    public boolean scanning = false;
}
