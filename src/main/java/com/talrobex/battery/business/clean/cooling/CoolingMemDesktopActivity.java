/*
 * Runs as a translucent, full-screen activity with no transitions and picks one effect from
 * boolean extras: battery cooling, junk cleaning, CPU cooling or boost. Battery cooling and boost
 * need the usage-stats permission on Android O and above. Without it, the user is sent to
 * CoolingDownActivity or MemoryBoostActivity. The cleaning effect just forwards to
 * TrashCleanActivity. The cooling and boost paths call CoolingManager.startClean with
 * cleanCallback. The callback stores the results and posts a delayed runnable, so the screen
 * closes no earlier than the animation's minimum time. The static lastRunTime limits the snow
 * effect to one run per minute across instances.
 */
package com.talrobex.battery.business.clean.cooling;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrobex.battery.business.clean.CoolingDownActivity;
import com.talrobex.battery.business.clean.MemoryBoostActivity;
import com.talrobex.battery.business.clean.TrashCleanActivity;
import com.talrobex.battery.business.clean.cooling.view.LauncherMonitorBackgroundRelativeLayout;
import com.talrobex.battery.business.service.TalrobexService;
import com.talrobex.framework.base.BaseFrameActivity;
import com.superpower.good.R;

import unnamed.ActivityStopCallback;
import unnamed.Analytics;
import unnamed.BoostFinishRunnable;
import unnamed.CoolingAnimationListener;
import unnamed.CoolingManager;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.SnowFallRunnable;
import unnamed.SnowFlakeRunnable;
import unnamed.SnowStopRunnable;
import unnamed.SystemUtils;

public class CoolingMemDesktopActivity extends BaseFrameActivity implements ActivityStopCallback {

    /**
     * Built on the application context; the caller must add one of the effect extras, or
     * onSafeCreate logs an error and finishes.
     */
    public static Intent getCoolingIntent() {
        return new Intent(SystemUtils.app, CoolingMemDesktopActivity.class);
    }

    /**
     * Static, so it is shared by every instance in the process; it is both the rate-limit stamp
     * and the start point for the snow delay.
     */
    public static long lastRunTime = 0;

    /* --- for boost animation --- */
    public ImageView arrowImage;
    public ImageView circleBgImage;
    public LinearLayout clearMemLayout;
    public TextView clearMemText;
    public TextView clearTitleText;
    public TextView clearUnitText;
    public ObjectAnimator rotateAnimator;
    /**
     * Set right after the rotation starts; the boost delay in cleanCallback is measured from it.
     */
    public long boostStartTime;
    /* --- end --- */
    public long freedMemory = 0;
    public int processCount = 0;

    public final void runSnowEffect() {
        final LauncherMonitorBackgroundRelativeLayout snowLayout = findViewById(R.id.snow);
        View currentLayout = findViewById(R.id.rl_clean_mem);
        // The boost layout is hidden so only the snow layer is visible.
        currentLayout.setVisibility(View.GONE);
        // lastRunTime starts at 0, so the first run always passes; a second run 45 s after the
        // first fails the check, shows the toast and finishes.
        if (System.currentTimeMillis() - lastRunTime > 60 * 1000) {
            lastRunTime = System.currentTimeMillis();
            // Cleaning starts before the snow is shown, and the callback's delay logic handles it
            // finishing at any point.
            CoolingManager.getInstance().startClean(cleanCallback, null);

            snowLayout.setVisibility(View.VISIBLE);
            // About 300 ms later, 10 flakes start at 70 ms steps (0 to 630 ms), the fall starts at
            // 1500 ms and the stop at 3000 ms, all counted from that moment.
            snowLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LauncherMonitorBackgroundRelativeLayout layout = snowLayout;
                    for (int i = 0; i < 10; i++) {
                        layout.postDelayed(new SnowFlakeRunnable(layout), i * 70);
                    }
                    layout.postDelayed(new SnowFallRunnable(layout), 1500);
                    layout.postDelayed(new SnowStopRunnable(layout), 3000);
                }
            }, 300);
        } else {
            showToast(getString(R.string.cooling_auto_break_toast));
            finish();
        }
    }

    public final void showToast(String message) {
        // A toast with a custom layout; hookToastHandler is applied to it before show.
        Toast toast = new Toast(this);
        View view = View.inflate(this, R.layout.layout_image_toast, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        TextView msgTextView = view.findViewById(R.id.toast_msg);
        msgTextView.setText(message);
        SystemUtils.hookToastHandler(toast);
        toast.show();
    }

    public CoolingManager.CleanCallback cleanCallback = new CoolingManager.CleanCallback() {
        @Override
        public void onCleanFinished(long freedMemory, int processCount) {
            CoolingMemDesktopActivity.this.freedMemory = freedMemory;
            CoolingMemDesktopActivity.this.processCount = processCount;

            // Only the two snow effects schedule the toast and finish here; the boost effect is
            // handled below.
            if (getIntent().getBooleanExtra("arg_battery_snowing_effect", false)
                    || getIntent().getBooleanExtra("arg_cpu_snowing_effect", false)) {// 电池降温效果、cpu降温效果
                long animationPlayTime = System.currentTimeMillis() - lastRunTime; // 动画执行的时间
                // Example: if cleaning ends 1200 ms after lastRunTime, delay is 1800 ms; if it
                // ends 3500 ms after, the runnable is posted with no delay.
                long delay = animationPlayTime >= 3000 ? 0 : (3000 - animationPlayTime);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        CoolingMemDesktopActivity activity = CoolingMemDesktopActivity.this;
                        // On O and above only the process count is shown. On older versions the
                        // freed amount is divided by 1024 twice, so 52428800 shows as 50.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (activity.processCount > 0) {
                                showToast(String.format(getString(R.string.float_window_toast_Oreo), activity.processCount));
                            }
                        } else {
                            if (activity.freedMemory > 0 && activity.processCount > 0) {
                                showToast(String.format(getString(R.string.float_window_toast), activity.processCount, (int) (activity.freedMemory * 1.0 / 1024 / 1024)));
                            }
                        }
                        // TalrobexService is started before the screen closes.
                        startService(TalrobexService.createIntent());

                        CoolingMemDesktopActivity.this.finish();
                    }
                };
                MainHandler.handler.postDelayed(runnable, delay);
            }

            if (getIntent().getBooleanExtra("arg_boost_effect", false)) {// 一键加速效果
                // rotateAnimator is set in the boost branch of onSafeCreate before startClean is
                // called, so it exists when this runs.
                rotateAnimator.addListener(new CoolingAnimationListener(CoolingMemDesktopActivity.this));

                long animationPlayTime = System.currentTimeMillis() - boostStartTime; // 动画执行的时间
                // Example: cleaning done 500 ms after the boost started gives a 1500 ms delay;
                // done after 2500 ms gives 0.
                long delay = animationPlayTime >= 2000 ? 0 : (2000 - animationPlayTime);
                BoostFinishRunnable finishRunnable = new BoostFinishRunnable(CoolingMemDesktopActivity.this);
                MainHandler.handler.postDelayed(finishRunnable, delay);
            }
        }

        @Override
        public void onCleanStart() {

        }
    };

    public boolean isTranslucent() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Turning off the exit animation keeps closing the translucent screen from flashing.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // Set before setContentView, so the layout is not padded for the status bar.
        fitStatusBar = false;
        setContentView(R.layout.activity_cooling_mem_desktop);
        // Turns off the entry animation, matching finish.
        overridePendingTransition(0, 0);

        if (getIntent() == null) {
            Logger.error("Talrobex", new Object[]{"intent null"});
            finish();
        } else if (getIntent().getBooleanExtra("arg_battery_snowing_effect", false)) {// 电池降温效果
            // 判断权限，如果没有权限进入CoolingDownActivity进行判断
            boolean hasPermission = true;
            // Below O, the permission is treated as granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !SystemUtils.hasUsageStatsPermission(this)) {
                hasPermission = false;
            }
            if (!hasPermission) {
                startActivity(CoolingDownActivity.createIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            } else {
                Analytics.getInstance().onEvent("nm_bar", "cooling");
                runSnowEffect();
            }
        } else if (getIntent().getBooleanExtra("arg_clean_snowing_effect", false)) {// 清除垃圾效果
            Analytics.getInstance().onEvent("nm_bar", "clean");
            // The cleaning effect shows nothing here; it only forwards to the trash screen.
            startActivity(TrashCleanActivity.getTrashCleanIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else if (getIntent().getBooleanExtra("arg_cpu_snowing_effect", false)) {// cpu降温效果
            runSnowEffect();
        } else if (getIntent().getBooleanExtra("arg_boost_effect", false)) {// 一键加速效果
            // 判断权限，如果没有权限进入MemoryBoostActivity进行判断
            boolean hasPermission = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !SystemUtils.hasUsageStatsPermission(this)) {
                hasPermission = false;
            }
            if (!hasPermission) {
                startActivity(MemoryBoostActivity.createIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            } else {
                Analytics.getInstance().onEvent("nm_bar", "speed");
                arrowImage = findViewById(R.id.anim_arrow);
                circleBgImage = findViewById(R.id.anim_circle_bg);
                clearMemText = findViewById(R.id.tv_clear_mem);
                clearTitleText = findViewById(R.id.tv_clear_title);
                clearUnitText = findViewById(R.id.tv_clear_unit);
                clearMemLayout = findViewById(R.id.ll_clear_mem);
                // Rotates 30 full turns (0 to 10800 degrees) over 13000 ms, which is far longer
                // than the 2000 ms minimum before BoostFinishRunnable runs.
                rotateAnimator = ObjectAnimator.ofFloat(circleBgImage, "rotation", 0f, 360f * 30);
                rotateAnimator.setDuration(13000);
                rotateAnimator.start();
                boostStartTime = System.currentTimeMillis();
                // Cleaning starts only after boostStartTime is set, so the delay in cleanCallback
                // is measured from the animation start.
                CoolingManager.getInstance().startClean(cleanCallback, null);
            }
        } else {
            // No known extra was set, so the screen closes with nothing shown.
            Logger.error("Talrobex", new Object[]{"can not find any corresponding extras!"});
            finish();
        }
    }

    public boolean isFullScreen() {
        return true;
    }
}
