/*
 * Runs the app's main screen: a ViewPager of tab fragments, switched by four tab selectors, plus
 * an exit ad, a share-code dialog and the zoom-out animation of a splash ad handed over from the
 * launch screen. onSafeCreate builds the views and the fragment list, plays the zoom-out when the
 * intent asks for it, registers a broadcast receiver, starts loading the exit ad, and wires a
 * ChargeProfile battery watcher whose event 18 schedules a delayed home refresh through
 * MainHandler. onResume and onPause keep isResumed and isPaused current; these gate the share
 * dialog and clear the splash holders. onBackPressed either shows a loaded exit ad or needs a
 * second press within two seconds, and onDestroy unregisters the receiver and the watcher's
 * receiver and observers.
 */
package com.talrobex.battery.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talrobex.ad.view.gdt.GDTSplashZoomOutLayout;
import com.talrobex.battery.application.BatteryApplication;
import com.talrobex.battery.business.lockscreen.page.ChargeOnDialog;
import com.talrobex.battery.home.page.HomeFragment;
import com.talrobex.battery.home.page.HotVideoFragment;
import com.talrobex.battery.home.page.SettingsFragment;
import com.talrobex.battery.home.page.ToolBoxFragment;
import com.talrobex.battery.home.view.MainTabSelector;
import com.talrobex.battery.pctrl.batterystate.BatteryInfo;
import com.talrobex.battery.pctrl.monitor.Carrier;
import com.talrobex.business.ad.AdsConfig;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;
import com.qq.e.ads.splash.SplashAD;
import com.superpower.good.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AdFrequencyManager;
import unnamed.AdData;
import unnamed.AdFrequencyConfig;
import unnamed.AdInteractionCallback;
import unnamed.AdUtils;
import unnamed.AdsConfigManager;
import unnamed.Analytics;
import unnamed.AppStatusTracker;
import unnamed.BatteryHealthScore;
import unnamed.BatteryWatcher;
import unnamed.ChargeProfile;
import unnamed.BoostPolicy;
import unnamed.ClickUtil;
import unnamed.CrashReportTask;
import unnamed.ExitAd;
import unnamed.ExitAdLoadCallback;
import unnamed.ExitAdManager;
import unnamed.IconShakeListener;
import unnamed.Logger;
import unnamed.MainTabHolder;
import unnamed.PermissionDialog;
import unnamed.PermissionDialogCallback;
import unnamed.PowerSaveRecord;
import unnamed.PreferenceHelper;
import unnamed.ShareCodeDialog;
import unnamed.ShareCodeInfo;
import unnamed.ShareCodeManager;
import unnamed.SplashAdHolder;
import unnamed.SplashClickEyeHelper;
import unnamed.SplashGdtAdHolder;
import unnamed.SplashTtAdHolder;
import unnamed.StartupHelper;
import unnamed.StatsReporter;
import unnamed.StoragePathUtil;
import unnamed.SystemUtils;
import unnamed.DelayedHandler;
import unnamed.ViewModelHolder;
import unnamed.ViewModelObserver;
import unnamed.WallpaperUtil;
import unnamed.ZoomOutAnimListener;
import unnamed.ZoomOutGdtAnimListener;
import unnamed.ZoomOutGdtListener;
import unnamed.ZoomOutTtClickListener;
import unnamed.ZoomOutTtListener;

/**
 * Acts as its own tab toggle listener, as the click listener for the permission warning button and
 * as the battery watcher's listener; the watcher callbacks reach the UI only through MainHandler.
 */
public class MainActivity extends BaseFrameActivity implements MainTabHolder.OnToggleListener, View.OnClickListener, BatteryWatcher.CarrierListener, BatteryWatcher.BatteryEventListener {
    /**
     * Set true in onPause and false in onDestroy; because it is static, one value is shared by
     * every instance and can be read from other classes.
     */
    public static boolean isPaused;

    //各tab对应的fragment
    public final List<Fragment> fragments = new ArrayList<>(4);

    /**
     * Inflated at most once, on the first back press that has a loaded exit ad; the container
     * found inside it is then cached in exitAdContainer.
     */
    public ViewStub exitAdStub;
    public ViewPager viewPager;

    /**
     * Hidden in onResume while a live wallpaper is active; otherwise it is shown and given a shake
     * animation.
     */
    public ImageButton permissionWarnButton;


    //当前tab
    public String currentTab;

    //再按一次退出时间
    public long lastBackPressTime;
    //动画
    public ValueAnimator iconAnimator;
    //主要处理电量更新
    public MainHandler mainHandler;
    //首页
    public HomeFragment homeFragment;


    /**
     * Title bar over the pager; onToggle hides it on the video tab and recolours it per tab.
     */
    public View appNameView;
    /**
     * Background whose drawable updateHomeBackground switches between safe and warning by health
     * score.
     */
    public View homeBgView;


    /**
     * Declared as BatteryWatcher but always assigned a ChargeProfile, so onDestroy casts it back
     * to reach the profile's receiver, observers and handler.
     */
    public BatteryWatcher batteryMonitor = null;

    /**
     * True between onResume and onPause; the receiver checks it before showing the share dialog
     * right away.
     */
    public boolean isResumed = false;
    /**
     * Set by the receiver when the share dialog cannot show because the activity is not resumed;
     * onResume shows the dialog and clears the flag.
     */
    public boolean pendingShareDialog = false;


    //是否显示视频tab
    public final boolean hasVideoTab = true;

    /**
     * Holds the exit ad last taken from exitAdManager in onBackPressed, so the callback methods
     * can read its source type.
     */
    public ExitAd exitAd;
    /**
     * Created fresh in each onSafeCreate; its exitAd field stays null until the loading callback
     * fills it.
     */
    public ExitAdManager exitAdManager;

    /**
     * Looked up at the end of onSafeCreate and not used elsewhere in this class.
     */
    public ImageView adIconView;

    /**
     * Builds an explicit intent from the application object in SystemUtils.app, so callers without
     * an activity context can build it too.
     */
    public static Intent createIntent() {
        return new Intent(SystemUtils.app, MainActivity.class);
    }

    /**
     * The index is read back by selectTabFromIntent as a pager position; for example, 2 opens the
     * toolbox page while the video tab exists.
     */
    public static Intent createTabIntent(int curTab) {
        Intent intent = createIntent();
        intent.putExtra("cur_tab_index", curTab);
        return intent;
    }

    /**
     * 根据intent设置显示哪个tab
     */
    public final void selectTabFromIntent() {
        // After onNewIntent this returns the newest intent, because onNewIntent calls setIntent
        // first.
        Intent intent = getIntent();
        // A missing extra gives -1, which the range check rejects, so the current page stays as it
        // is; an index equal to or above the fragment count, such as 4 with four pages, is also
        // ignored.
        int tabIndex = intent.getIntExtra("cur_tab_index", -1);
        if (tabIndex < 0 || tabIndex >= fragments.size()) {
            return;
        }
        //没有第二个tab，则需要忽略下标1。第2个tab显示的是第3个view page
        if (tabIndex > 0 && !hasVideoTab) {
            tabIndex--;
        }
        // This changes only the pager page; onToggle is not called here.
        viewPager.setCurrentItem(tabIndex);
    }


    /**
     * 显示分享码弹窗
     */
    public final void showShareCodeDialog() {
        // Removes the posted notification with id 10001 before the dialog logic, even when no
        // dialog ends up shown.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(10001);

        // Unlike the check in onSafeCreate, the result is used here without a null test and
        // without looking at shouldShow.
        ShareCodeInfo info = ShareCodeManager.getInfo();

        // A code the user chose to ignore is stored under "share_igorn_code"; when it equals the
        // current code, nothing is shown.
        if (PreferenceHelper.getString("share_igorn_code", "").equals(info.code)) {
            return;
        }

        // The dialog lives in a static slot so the same instance is reused; onDestroy and the exit
        // paths set it back to null.
        if (info.isValid() && info.enabled) {
            if (null == ShareCodeDialog.instance) {
                ShareCodeDialog.instance = new ShareCodeDialog(MainActivity.this, info);
            }
            ShareCodeDialog.instance.show();
        }
    }

    /**
     * 上报常驻push入口
     */
    public final void reportPermanentPushEntry() {
        // Called from onSafeCreate and onNewIntent, so each delivery that carries the extra is
        // counted once.
        Intent intent = getIntent();
        if (intent.getBooleanExtra("is_form_permanent_push", false)) {
            // Reports the "nm_bar"/"icon" event.
            Analytics.getInstance().onEvent("nm_bar", "icon");
        }
    }

    /**
     * 更新主页背景
     * 根据电池健康度（分数），切换背景颜色
     */
    public final void updateHomeBackground() {
        // The cut-off is 70 inclusive: a score of 70 gives the safe look, 69 the warning look.
        int batteryHealthScore = BatteryHealthScore.getInstance().getScore();
        if (batteryHealthScore >= 70) {
            // Both the background and the fragment state change only once the fragment is
            // attached; before that the background keeps its layout default.
            if (homeFragment != null && homeFragment.isAdded()) {
                homeBgView.setBackgroundResource(R.drawable.bg_home_safe);
                homeFragment.showSafeState();
            }
        } else {
            if (homeFragment != null && homeFragment.isAdded()) {
                homeBgView.setBackgroundResource(R.drawable.bg_home_warning);
                homeFragment.showWarningState();
            }
        }
    }

    /**
     * 刷新首页一些信息
     */
    public final void refreshHomeInfo() {
        // Collects the three inputs the home fragment shows: battery info, health score and boost
        // time.
        BatteryInfo batteryInfo = SystemUtils.getBatteryInfo();
        int healthScore = BatteryHealthScore.getInstance().getScore();
        long saveTime = PowerSaveRecord.getBoostTime();

        // Falls back to a direct query when no cached battery info exists or its health is 0.
        if (batteryInfo == null || batteryInfo.health == 0) {
            batteryInfo = SystemUtils.queryBatteryInfo();
        }

        // Skipped while the fragment is not attached, so the values gathered above are then
        // dropped until the next refresh.
        if (homeFragment != null && homeFragment.isAdded()) {
            homeFragment.updateBatteryInfo(batteryInfo, healthScore, saveTime);
        }

        // Runs after the fragment update so the background matches the same score.
        updateHomeBackground();
    }
    /**
     * Overlay layout made during the splash zoom-out; onPause removes it from its parent and
     * clears it.
     */
    public ViewGroup zoomOutLayer;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // Set before setContentView; the title bar makes room for the status bar itself through
        // the padding set further down.
        fitStatusBar = false;
        currentActivity = this;
        //状态栏透明
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Uses reflection to set the decor view's hidden semi-transparent status-bar
                // colour to transparent; if the class or field does not exist on a device, the
                // exception is swallowed and the system colour stays.
                try {
                    Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                    Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
                } catch (Exception e) {
                }
            }
            // Asks for dark status-bar icons over the light home background, then makes the status
            // bar translucent so content draws beneath it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must come before every findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_main);
        reportPermanentPushEntry();
        appNameView = findViewById(R.id.ll_home_app_name);
        viewPager = findViewById(R.id.tab_view_pager);
        exitAdStub = findViewById(R.id.view_stub_home_exit_ad);
        permissionWarnButton = findViewById(R.id.ib_permission_warn);
        homeBgView = findViewById(R.id.cl_home_bg);
        // Taps on the warning button go to onClick.
        permissionWarnButton.setOnClickListener(this);
        //tab栏
        MainTabSelector mainTabHome = findViewById(R.id.selector_home);
        // The other selectors are found the same way; each is given below the key that onToggle
        // switches on.
        MainTabSelector mainTabVideo = findViewById(R.id.selector_video);
        MainTabSelector mainTabToolBox = findViewById(R.id.selector_toolbox);
        MainTabSelector mainTabSetting = findViewById(R.id.selector_setting);


        // Matches page 0, which the pager shows when it is first set up.
        currentTab = "home";

        // All selectors join one holder; setting onToggleListener sends their toggles to onToggle
        // with the selector's key.
        MainTabHolder mainTabHolder = new MainTabHolder();
        if (hasVideoTab) {
            mainTabVideo.setGroup("video", mainTabHolder);
        } else {
            // Without the video tab its selector is removed from the layout, and the page indices
            // in onToggle shift down by one.
            mainTabVideo.setVisibility(View.GONE);
        }
        mainTabHome.setGroup("home", mainTabHolder);
        mainTabToolBox.setGroup("toolbox", mainTabHolder);
        mainTabSetting.setGroup("setting", mainTabHolder);
        mainTabHolder.onToggleListener = this;

        // On a new pager this is always page 0, so the home tab's transparent title bar and status
        // bar are applied at start, the same as onToggle does for "home".
        if (viewPager.getCurrentItem() == 0) {
            int transparentColor = getResources().getColor(R.color.transparent);
            appNameView.setBackgroundColor(transparentColor);
            SystemUtils.setTranslucentStatusBar(this, transparentColor);
        }
        //标题栏顶部留出状态栏高度
        appNameView.setPadding(SystemUtils.dpToPxWithContext(this, 15.0F), Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")),  SystemUtils.dpToPxWithContext(this, 5.0F), 0);
        //主要tab对应的fragment
        homeFragment = HomeFragment.newInstance();
        // All fragments are created new on each onSafeCreate; the adapter only ever returns these
        // instances.
        ToolBoxFragment toolBoxFragment = ToolBoxFragment.newInstance();
        SettingsFragment settingsFragment = SettingsFragment.newInstance();

        // The order of adds sets the page positions, home 0, video 1, toolbox 2, settings 3, which
        // onToggle and selectTabFromIntent depend on.
        fragments.add(homeFragment);//放到列表中，方便使用下标拿到fragment
        if (hasVideoTab) {
            HotVideoFragment hotVideoFragment = HotVideoFragment.newInstance();
            fragments.add(hotVideoFragment);
        }
        fragments.add(toolBoxFragment);
        fragments.add(settingsFragment);
        // Uses the activity's support fragment manager, so the pages are child views of this
        // activity.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // With four pages, a limit of 3 keeps every other page alive, so switching tabs does not
        // destroy and rebuild fragments.
        viewPager.setOffscreenPageLimit(3); //放到add 之后
        // Setting the adapter fills the pager from the fragments list, so the list must be
        // complete by this point.
        viewPager.setAdapter(pagerAdapter);

        Intent intent = getIntent();
        // Present only when the launch screen hands over a splash ad; otherwise no zoom-out runs
        // and zoomOutLayer is not changed.
        if (intent.getBooleanExtra("SHOULD_ZOOM_OUT", false)) { // 启动页过来
            // The shared holder carries the ad data chosen by the launch screen; onPause clears
            // that data.
            SplashAdHolder zoomOutHolder = SplashAdHolder.Ref.holder;
            // The ad view floats in the decor view above all content, while android.R.id.content
            // is given to the animation listeners as the final parent.
            ViewGroup zoomOutContainer = (ViewGroup) getWindow().getDecorView();
            ViewGroup animationContainer = findViewById(android.R.id.content);
            SplashClickEyeHelper clickEyeHelper = new SplashClickEyeHelper(this);
            // When no ad data exists, alphaLayout stays null, and zoomOutLayer is set to null
            // below.
            AdData adData = zoomOutHolder.adData;
            FrameLayout alphaLayout = null;
            if (adData != null) {
                // Source type 1 goes to the TTSplashAd path and source type 2 to the SplashAD
                // path; any other type does nothing.
                if (adData.sourceType == 1) { //tt zoomOut
                    SplashTtAdHolder splashAdHolder = SplashTtAdHolder.getInstance();
                    // When the ad did not load, its references are cleared and no animation runs.
                    if (splashAdHolder.loaded) {
                        TTSplashAd ttSplashAd = splashAdHolder.ad;
                        ZoomOutTtListener ttClickListener = new ZoomOutTtListener(zoomOutHolder, ttSplashAd);
                        View adView;
                        // Needs both containers, the ad and its view; the view is assigned to
                        // adView inside this condition.
                        if (zoomOutContainer != null && animationContainer != null && splashAdHolder.ad != null && (adView = splashAdHolder.view) != null) {
                            // The on-screen position is read before the view is moved, then passed
                            // to the listener as the starting point.
                            int[] splashScreenLocation = new int[2];
                            adView.getLocationOnScreen(splashScreenLocation);
                            Context context = animationContainer.getContext();
                            int splashWidth = adView.getWidth();
                            int splashHeight = adView.getHeight();
                            // A container that is not laid out yet in onCreate reports 0; the size
                            // recorded in the holder is used instead.
                            int animationContainerWidth = zoomOutContainer.getWidth();
                            int animationContainerHeight = zoomOutContainer.getHeight();
                            animationContainerWidth = animationContainerWidth == 0 ? splashAdHolder.containerWidth : animationContainerWidth;
                            animationContainerHeight = animationContainerHeight == 0 ? splashAdHolder.containerHeight : animationContainerHeight;
                            // Scale is the target ad size over the current view size; for example,
                            // an adWidth of 300 over a splashWidth of 1080 gives about 0.278.
                            float scaleX = (float) splashAdHolder.adWidth / splashWidth;
                            float scaleY = (float) splashAdHolder.adHeight / splashHeight;
                            // 计算动画x、y位移
                            float animationDistX = splashAdHolder.gravity == 0 ? splashAdHolder.offsetX : animationContainerWidth - splashAdHolder.offsetX - splashAdHolder.adWidth;
                            // The target sits offsetY above the bottom edge; for example, a height
                            // of 2000, offsetY 100 and adHeight 400 give y = 1500, and with
                            // gravity not 0 the x works the same from the right edge: 1080 - 40 -
                            // 300 = 740.
                            float animationDistY = animationContainerHeight - splashAdHolder.offsetY - splashAdHolder.adHeight;
                            // The view must be detached from its old parent before addView, which
                            // throws for a child that already has a parent; it keeps its old size
                            // so the scale above starts from 1.
                            AdUtils.removeFromParent(adView);
                            zoomOutContainer.addView(adView, new FrameLayout.LayoutParams(splashWidth, splashHeight));
                            // Plain overlay passed to the listener and later stored in
                            // zoomOutLayer so that onPause can remove it.
                            alphaLayout = new FrameLayout(context);
                            // A top-left pivot makes x and y set the corner where the shrunken ad
                            // ends up.
                            adView.setPivotX(0);
                            adView.setPivotY(0);
                            // An OvershootInterpolator with tension 0 reduces to a cubic ease-out
                            // without overshoot; the animation length comes from the holder.
                            adView.animate().scaleX(scaleX).scaleY(scaleY).x(animationDistX).y(animationDistY).setInterpolator(new OvershootInterpolator(0)).setDuration(splashAdHolder.duration)
                                    .setListener(new ZoomOutAnimListener(splashAdHolder, ttClickListener, adView, animationContainer, animationDistX, splashScreenLocation, animationDistY, alphaLayout));
                        }
                        // Turns off this activity's open transition so the moving ad looks
                        // continuous with the launch screen.
                        overridePendingTransition(0, 0);
                        if (ttSplashAd != null) {
                            // Passes later click-eye events from the ad to the zoom-out holder and
                            // helper.
                            ttSplashAd.setSplashClickEyeListener(new ZoomOutTtClickListener(zoomOutHolder, clickEyeHelper));
                        }
                    } else {
                        // Drops the unloaded ad and its view so the holder keeps no stale
                        // references.
                        splashAdHolder.ad = null;
                        splashAdHolder.view = null;
                    }
                } else if (adData.sourceType == 2) { //gdt zoomOut
                    // The SplashAD path keeps its state in a separate shared holder with the same
                    // kind of size and offset fields.
                    SplashGdtAdHolder splashAdHolder = SplashGdtAdHolder.Ref.holder;
                    SplashAD splashAd = splashAdHolder.splashAd;
                    ZoomOutGdtListener splashClickListener = new ZoomOutGdtListener(zoomOutHolder, splashAd);
                    Log.d("GDTSplashZoomOutManager", "zoomOut startZoomOut activity");
                    if (animationContainer != null && zoomOutContainer != null) {
                        if (splashAdHolder.splashAd != null && splashAdHolder.view != null) {
                            int[] animationContainerPosition = new int[2];
                            // The distance from the decor view's screen origin to the recorded
                            // target location puts the view back where it was on screen.
                            zoomOutContainer.getLocationOnScreen(animationContainerPosition);
                            int animationDistX = splashAdHolder.targetLocation[0] - animationContainerPosition[0];
                            int animationDistY = splashAdHolder.targetLocation[1] - animationContainerPosition[1];
                            // The view is first attached at the holder's recorded width and height
                            // and positioned there.
                            AdUtils.removeFromParent(splashAdHolder.view);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(splashAdHolder.width, splashAdHolder.height);
                            zoomOutContainer.addView(splashAdHolder.view, layoutParams);
                            splashAdHolder.view.setX(animationDistX);
                            splashAdHolder.view.setY((float) animationDistY);
                            // The holder's fields are cleared after the view is taken, so a later
                            // pass cannot attach the same view again.
                            View adView = splashAdHolder.view; //清空引用
                            splashAdHolder.splashAd = null;
                            splashAdHolder.view = null;
                            if (adView != null) {
                                Context context = animationContainer.getContext();
                                int[] splashScreenLocation = new int[2];
                                // Read after setX and setY, so the starting location reflects the
                                // position just set.
                                adView.getLocationOnScreen(splashScreenLocation);
                                int splashWidth = adView.getWidth();
                                int splashHeight = adView.getHeight();
                                int animationContainerWidth = zoomOutContainer.getWidth();
                                int animationContainerHeight = zoomOutContainer.getHeight();
                                // Same zero-size fallback and scale rule as the type 1 path.
                                animationContainerWidth = animationContainerWidth == 0 ? splashAdHolder.containerWidth : animationContainerWidth;
                                animationContainerHeight = animationContainerHeight == 0 ? splashAdHolder.containerHeight : animationContainerHeight;
                                float scaleX = (float) splashAdHolder.adWidth / splashWidth;
                                float scaleY = (float) splashAdHolder.adHeight / splashHeight;
                                // 计算动画x、y位移
                                float zoomTargetX;
                                float zoomTargetY;
                                // Gravity 0 anchors the ad offsetX from the left; any other value
                                // anchors it offsetX from the right edge.
                                if (splashAdHolder.gravity == 0) {
                                    zoomTargetX = splashAdHolder.offsetX;
                                } else {
                                    zoomTargetX = animationContainerWidth - splashAdHolder.offsetX - splashAdHolder.adWidth;
                                }
                                zoomTargetY = animationContainerHeight - splashAdHolder.offsetY - splashAdHolder.adHeight;
                                Log.d("GDTSplashZoomOutManager", "zoomOut animationContainerWidth:" + animationContainerWidth + " animationContainerHeight:" + animationContainerHeight);
                                Log.d("GDTSplashZoomOutManager", "zoomOut splashScreenX:" + splashScreenLocation[0] + " splashScreenY:" + splashScreenLocation[1]);
                                Log.d("GDTSplashZoomOutManager", "zoomOut splashWidth:" + splashWidth + " splashHeight:" + splashHeight);
                                Log.d("GDTSplashZoomOutManager", "zoomOut width:" + splashAdHolder.adWidth + " height:" + splashAdHolder.adHeight);
                                Log.d("GDTSplashZoomOutManager", "zoomOut animationDistX:" + zoomTargetX + " animationDistY:" + zoomTargetY);
                                // The view is attached a second time, now at its measured size,
                                // before scaling.
                                AdUtils.removeFromParent(adView);
                                zoomOutContainer.addView(adView, new FrameLayout.LayoutParams(splashWidth, splashHeight));
                                // The overlay for this path is a GDTSplashZoomOutLayout built with
                                // the horizontal offset.
                                alphaLayout = new GDTSplashZoomOutLayout(context, splashAdHolder.offsetX);
                                adView.setPivotX(0);
                                adView.setPivotY(0);
                                // Same animation set-up as the type 1 path, with its own listener
                                // type.
                                adView.animate().scaleX(scaleX).scaleY(scaleY).x(zoomTargetX).y(zoomTargetY).setInterpolator(new OvershootInterpolator(0)).setDuration(splashAdHolder.duration)
                                        .setListener(new ZoomOutGdtAnimListener(splashAdHolder, splashClickListener, adView, animationContainer, zoomTargetX, splashScreenLocation, zoomTargetY, alphaLayout));
                            }
                        } else {
                            // The ad or its view is missing, so the path only logs and leaves
                            // alphaLayout null.
                            Log.d("GDTSplashZoomOutManager", "zoomOut splashAD or splashView is null");
                        }
                    } else {
                        Log.d("GDTSplashZoomOutManager", "zoomOut animationContainer or zoomOutContainer is null");
                    }
                }
            }
            // Stores either the overlay or null; onPause removes it.
            zoomOutLayer = alphaLayout;
        }
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Three actions are handled: the share-dialog trigger, the move-to-back request, and the
        // charge popup action built from the package name.
        intentFilter.addAction("com.talrobex.cooling.downloaded");
        intentFilter.addAction("task_to_back_action");
        intentFilter.addAction(SystemUtils.app.getPackageName() + "open_charge_pop_activity_action");
        // Paired with the unregisterReceiver in onDestroy.
        registerReceiver(actionReceiver, intentFilter);
        // Must exist before the battery watcher below is wired, because onCarrierStateChanged
        // posts to it.
        mainHandler = new MainHandler(this);
        exitAdManager = new ExitAdManager();
        // Kept null until the loading callback stores a ready ad; onBackPressed treats null as no
        // exit ad.
        exitAdManager.exitAd = null;
        // The callback keeps the sources the exit ad can load and fills exitAdManager.exitAd later;
        // onBackPressed reads that field, so the exit ad is used only if loading has finished by then.
        List<AdsConfig> filteredAds = AdsConfigManager.InstanceHolder.instance.getAds("general_pos_ad", new ExitAdLoadCallback(exitAdManager));
        // Per-placement show limit; a missing config or an empty ad list means no exit ad is
        // requested.
        AdFrequencyConfig adConfig = AdFrequencyManager.getInstance().getConfig("exit_main_page_key");
        if (SystemUtils.isEmptyCollection(filteredAds) || adConfig == null) {
            Logger.log("general_ad", "exit_main_page_key 配置为空,不拉取广告");
        } else if (!adConfig.canShow()) {
            Logger.log("general_ad", "exit_main_page_key 已达到广告弹出次数上限");
        } else {
            // Starts loading; the result arrives later through the ExitAdLoadCallback given to
            // getAds.
            exitAdManager.show(this, filteredAds);
        }

        // Wired to this activity as both the battery event listener and the carrier listener for
        // event 18; onDestroy tears it down.
        batteryMonitor = new ChargeProfile(this);
        HashMap<Integer, BatteryWatcher.CarrierListener> listenerMap = new HashMap<>();
        // Only event 18 is registered; onCarrierStateChanged acts on the same code.
        listenerMap.put(18, this);
        ((ChargeProfile) batteryMonitor).listener = this;
        ((ChargeProfile) batteryMonitor).setCallbacks(listenerMap);

        // Same checks as showShareCodeDialog, plus a null test and the shouldShow flag, and
        // without cancelling the notification.
        ShareCodeInfo shareInfo = ShareCodeManager.getInfo();

        if (null != shareInfo) {
            if (shareInfo.shouldShow && !PreferenceHelper.getString("share_igorn_code", "").equals(shareInfo.code)) {
                if (shareInfo.isValid() && shareInfo.enabled) {
                    if (null == ShareCodeDialog.instance) {
                        ShareCodeDialog.instance = new ShareCodeDialog(MainActivity.this, shareInfo);
                    }
                    ShareCodeDialog.instance.show();
                }
            }
        }
        adIconView = findViewById(R.id.iv_ad_icon);
        // The observer is tied to this activity's lifecycle, so updates stop once it is destroyed.
        ViewModelHolder.instance.liveData.observe(this, new ViewModelObserver(this));

        BatteryApplication.isRestrictedMode();
        //上报崩溃日志
        File report = new File(StoragePathUtil.getRootDir(), "crash_report");
        // The file holding the last crash text that was already sent.
        File reported = new File(StoragePathUtil.getRootDir(), "crash_reported");
        String crashText = SystemUtils.readFileText(report);
        String reportedText = SystemUtils.readFileText(reported);
        // Only a non-empty report that differs from the reported copy is queued; an empty or
        // already sent report file is deleted instead.
        if (!TextUtils.isEmpty(crashText) && !TextUtils.equals(crashText, reportedText)) {
            DelayedHandler.instance.postDelayed(new CrashReportTask(crashText), 0);
        } else {
            SystemUtils.deleteFile(report);
        }
        // Runs after the adapter is set, because ViewPager ignores setCurrentItem while it has no
        // adapter.
        selectTabFromIntent();

        StartupHelper.start(this);
    }

    /**
     * Maps a selector key to a pager page and the matching title-bar and status-bar colours.
     */
    @Override
    public void onToggle(String evt, boolean isOn) {
        // Only the newly selected tab's on event drives a switch, so the matching off events are
        // ignored.
        if (!isOn) {
            return;
        }

        // Unknown keys still update currentTab but hit the empty default and change nothing else.
        currentTab = evt;
        int color = getResources().getColor(R.color.colorPrimary);
        switch (evt) {
            case "home":
                appNameView.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
                // Home keeps a transparent title bar and status bar so its background shows
                // through.
                int translucentColor = getResources().getColor(R.color.transparent);
                appNameView.setBackgroundColor(translucentColor);
                SystemUtils.setTranslucentStatusBar(this, translucentColor);
                break;
            case "video":
                // The video page hides the title bar; its background colour is still set to the
                // primary colour.
                appNameView.setVisibility(View.GONE);
                viewPager.setCurrentItem(1);
                appNameView.setBackgroundColor(color);
                SystemUtils.setTranslucentStatusBar(this, getResources().getColor(R.color.transparent));
                break;
            case "toolbox":
                appNameView.setVisibility(View.VISIBLE);
                // Toolbox is page 2 with the video page and page 1 without it.
                if (!hasVideoTab) {
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(2);
                }
                appNameView.setBackgroundColor(color);
                SystemUtils.setTranslucentStatusBar(this, color);
                break;
            case "setting":
                appNameView.setVisibility(View.VISIBLE);
                // Settings is page 3 with the video page and page 2 without it.
                if (!hasVideoTab) {
                    viewPager.setCurrentItem(2);
                } else {
                    viewPager.setCurrentItem(3);
                }
                appNameView.setBackgroundColor(color);
                SystemUtils.setTranslucentStatusBar(this, color);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 205 refreshes the home info; other results are
        // ignored.
        if (Activity.RESULT_OK == resultCode && requestCode == 205) {
            refreshHomeInfo();
        }
    }


    /**
     * Order matters: the one-time permission dialog comes first, then the exit ad if one is
     * loaded, then the double-press exit.
     */
    @Override
    public void onBackPressed() {
        Analytics.getInstance().onEvent("quit", "back");
        // With a live wallpaper the empty branch skips the permission dialog and goes on to the
        // exit logic.
        if (WallpaperUtil.isLiveWallpaper()) { //当前使用动态壁纸，不触发权限协议弹窗
        } else if (!PreferenceHelper.getBoolean("permission_dialog_showed", false, "app") && (BoostPolicy.getLastBoostTime() != 0)) {
            // After the first boost (a non-zero last boost time), the first back press shows the
            // permission dialog once and is used up.
            PreferenceHelper.putBoolean("permission_dialog_showed", true, "app");
            new PermissionDialog(this, new PermissionDialogCallback(this)).show();
            return;
        }
        // Written on every other press too, so the permission dialog can never appear after this
        // point.
        PreferenceHelper.putBoolean("permission_dialog_showed", true, "app");
        // Whatever the loader has stored by now; a load still in progress counts as no ad.
        exitAd = exitAdManager.exitAd;
        if (null == exitAd) {
            long now = System.currentTimeMillis();
            // Two presses closer than 2000 ms exit: a first press at 10000 and a second at 11500
            // exit, while a second at 12500 shows the toast again and restarts the window.
            if (now - lastBackPressTime < 2000L) { //点击两次退出
                // Closes every tracked activity and drops the static dialog bound to this one.
                AppStatusTracker.getInstance().finishAllActivities();
                MainActivity.this.finish();
                ShareCodeDialog.instance = null;
            } else {
                lastBackPressTime = now;
                SystemUtils.showToastRes(R.string.quithint);
            }
        } else {
            // A new callback is set on each press, so its methods read the exitAd just stored
            // above.
            exitAd.callback = new AdInteractionCallback() {
                @Override
                public void onAdClicked() {
                    // Logs an event such as "chaping_click_" followed by the ad's source name.
                    Analytics.getInstance().onEvent("quit_ad", String.format(Locale.getDefault(), "%s_click_%s", "chaping", AdUtils.getAdSourceName(exitAd.sourceType)));
                }

                @Override
                public void onAdDismiss() {
                    // Closing the ad exits the app the same way a fast double press does.
                    AppStatusTracker.getInstance().finishAllActivities();
                    MainActivity.this.finish();
                    ShareCodeDialog.instance = null;

                }

                @Override
                public void onAdShow() {
                    // Counts the show against the placement's limit, which canShow checks in the
                    // next onSafeCreate.
                    AdFrequencyConfig config = AdFrequencyManager.getInstance().configMap.get("exit_main_page_key");
                    if (config != null) {
                        config.recordShow();
                    }
                    StatsReporter.report("quit_ad", "chaping", AdUtils.getAdSourceName(exitAd.sourceType));

                }
            };
            if (exitAdContainer == null) {
                // A ViewStub can inflate only once, so the found container is cached and reused on
                // later presses.
                exitAdContainer = exitAdStub.inflate().findViewById(R.id.ad_container);
            }
            exitAd.show(this, exitAdContainer);
        }
    }
    /**
     * Set on the first exit-ad display; null before that.
     */
    public FrameLayout exitAdContainer;

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped so the permission screen is not launched twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.ib_permission_warn) {
            Analytics.getInstance().onEvent("home", "permission");
            //点击icon上的权限标识 全部修复
            AbsOneKeyPermissionActivity.launch(this, "src_icon");
        }
    }

    /**
     * 主要tab对应的fragment
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Only the visible page's fragment is moved to RESUMED; the other pages stop at STARTED.
         */
        public MainPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // The count follows the list built in onSafeCreate: four pages while the video tab
            // exists.
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter calls this only for pages the
            // fragment manager does not already hold.
            return fragments.get(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the static flag so other code no longer sees this activity as paused.
        isPaused = false;

        if (batteryMonitor != null) {
            ChargeProfile monitor = (ChargeProfile) batteryMonitor;
            // The battery receiver is unregistered without a guard; each observer below gets its
            // own try so one failure does not skip the rest.
            monitor.context.unregisterReceiver(monitor.batteryReceiver);
            try {
                monitor.contentResolver.unregisterContentObserver(monitor.brightnessObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                monitor.contentResolver.unregisterContentObserver(monitor.brightnessModeObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                monitor.contentResolver.unregisterContentObserver(monitor.screenTimeoutObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                monitor.contentResolver.unregisterContentObserver(monitor.airplaneModeObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                monitor.contentResolver.unregisterContentObserver(monitor.autoRotateObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                monitor.contentResolver.unregisterContentObserver(monitor.bluetoothObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                monitor.contentResolver.unregisterContentObserver(monitor.wifiObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                monitor.contentResolver.unregisterContentObserver(monitor.vibrateObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                monitor.contentResolver.unregisterContentObserver(monitor.locationObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                monitor.contentResolver.unregisterContentObserver(monitor.syncObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                monitor.contentResolver.unregisterContentObserver(monitor.hapticFeedbackObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Drops the profile handler's pending messages 9 and 7 and detaches this activity, so
            // later events are not delivered here.
            monitor.handler.removeMessages(9);
            monitor.handler.removeMessages(7);
            monitor.listener = null;
        }
        //注销掉广播
        unregisterReceiver(actionReceiver);
        // The static dialog is bound to this activity; a recreated one builds its own.
        ShareCodeDialog.instance = null;

    }

    /**
     * 更新电池信息的handler，防止内存泄漏
     */
    public static class MainHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding a finished activity in memory.
         */
        public final WeakReference<MainActivity> weakReference;

        /**
         * The no-argument Handler constructor binds to the current thread's Looper; it is built in
         * onSafeCreate on the main thread.
         */
        public MainHandler(MainActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = weakReference.get();
            // The message is dropped if the activity has been collected or destroyed, or when what
            // is not 1.
            if (activity != null && !activity.destroyed && msg.what == 1) {
                refreshHomeFromHandler(activity);
            }
        }

    }

    /**
     * Static bridge so the static handler can trigger the refresh.
     */
    public static void refreshHomeFromHandler(MainActivity activity) {
        activity.refreshHomeInfo();
    }

    /**
     * 注册页面刷新广播
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.talrobex.cooling.downloaded".equals(action)) {
                // While not resumed the dialog is deferred; onResume shows it and clears the flag.
                if (MainActivity.this.isResumed) {
                    showShareCodeDialog();
                } else {
                    MainActivity.this.pendingShareDialog = true;
                }
            }else if ("task_to_back_action".equals(action)) {
                // Each call asks the system to move this task to the back; any exception is caught
                // and printed.
                try {
                    moveTaskToBack(true);
                    moveTaskToBack(true);
                    moveTaskToBack(true);
                    moveTaskToBack(true);
                    Logger.log("general_ad", "moveTaskToBack  尝试退到后台");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if ((SystemUtils.app.getPackageName() + "open_charge_pop_activity_action").equals(action)) {
                Logger.log("BatteryTAG", "主界面 尝试开启ChargePopActivity");
                // The popup is started as a new, separate task, and start failures are caught.
                Intent popIntent = new Intent(MainActivity.this, ChargeOnDialog.class);
                popIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                popIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    MainActivity.this.startActivity(popIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the two calls below read the new extras.
        setIntent(intent);
        selectTabFromIntent();
        reportPermanentPushEntry();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cleared before the splash state is released, so the receiver defers the share dialog
        // from here on.
        isResumed = false;
        isPaused = true;
        // The zoom-out overlay is removed here, so it never outlives the first pause.
        if (zoomOutLayer != null) {
            AdUtils.removeFromParent(zoomOutLayer);
            zoomOutLayer = null;
        }

        SplashAdHolder splashHolder = SplashAdHolder.Ref.holder;
        // Releasing the splash data and ad references means a later onSafeCreate with
        // SHOULD_ZOOM_OUT finds nothing to animate.
        splashHolder.adData = null;


        SplashTtAdHolder splashTtHolder = SplashTtAdHolder.getInstance();
        splashTtHolder.ad = null;
        splashTtHolder.view = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // A live wallpaper hides the warning button and cancels its shake; the animator object
        // itself is kept.
        if (WallpaperUtil.isLiveWallpaper()) {
            //权限隐藏
            permissionWarnButton.setVisibility(View.GONE);
            //停止抖动动画
            if (iconAnimator != null) {
                iconAnimator.cancel();
            }
        } else {
            permissionWarnButton.setVisibility(View.VISIBLE);

            //icon上的权限标识
            if (iconAnimator == null) {
                // Rocks the button between +10 and -10 degrees and back to 0 over 500 ms, starting
                // 2000 ms later; it is created only once per activity.
                iconAnimator = ObjectAnimator.ofFloat(permissionWarnButton, View.ROTATION, 0f, 10f, -10f, 10f, -10f, 10f, -10f, 0f);
                iconAnimator.setDuration(500L);
                iconAnimator.setInterpolator(new LinearInterpolator());
                iconAnimator.setStartDelay(2000L);
                iconAnimator.addListener(new IconShakeListener(this));
                iconAnimator.start();
            }
        }
        //根据电池健康度，显示
        updateHomeBackground();
        // Shows the share dialog deferred by the receiver, then clears the flag so it shows only
        // once.
        if (pendingShareDialog) {
            showShareCodeDialog();
            pendingShareDialog = false;
        }
    }

    @Override
    public void onCarrierStateChanged(int carrierEvent, Carrier carrier) {
        // Each event cancels the pending refresh and schedules a new one 500 ms later; events at
        // 0, 200 and 400 ms give a single refresh at 900 ms.
        if (carrierEvent == 18) {
            mainHandler.removeMessages(1);
            Message message = mainHandler.obtainMessage();
            message.what = 1;
            mainHandler.sendMessageDelayed(message, 500L);
        }
    }

    /**
     * Left empty: no carrier change needs handling on this screen.
     */
    @Override
    public void onCarrierChanged(Carrier carrier) {

    }

    /**
     * Battery events are accepted but ignored; refreshes come only through event 18.
     */
    @Override
    public void onBatteryEvent(int stateEvent, Carrier carrier) {

    }
}
