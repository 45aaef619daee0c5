/*
 * Runs a timed battery-optimization screen that either jumps straight to a result screen, when the
 * last run is recent, or animates a list of item rows while background work applies savings. Work
 * starts in one of two ways, chosen by a stored flag: at once through startBoost, or later when
 * OptimizeTask calls back through onTranslateFinished. startBoost waits 100 ms, then on the main
 * thread opens the gate, starts the spinner and progress ring, starts animateNextItem and
 * flyIconToCenter, and launches BoostTask. itemViews and flyingIcons are mutable lists that these
 * animation steps consume, and an empty itemViews is what switches the screen to its result page.
 * Pressing back writes back the last-optimize time and boost time captured during create.
 */
package com.talrobex.battery.business.opt;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.battery.business.model.SaveMode;
import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.battery.business.view.ForceStopProgressView;
import com.talrobex.battery.business.view.GateView;
import com.talrobex.battery.business.view.SuccessTickView;
import com.talrobex.battery.util.Util;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.superpower.good.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ServiceManager;
import unnamed.OptimizeTask;
import unnamed.Logger;
import unnamed.PreferenceHelper;
import unnamed.SettingsApiImpl;
import unnamed.MainHandler;
import unnamed.AdUtils;
import unnamed.Analytics;
import unnamed.SystemUtils;
import unnamed.DeviceInit;
import unnamed.PowerSaveModeManager;
import unnamed.ChargeProfile;
import unnamed.AppScanner;
import unnamed.GateAnimListener;
import unnamed.NaviListener;
import unnamed.MainOptAnimationListener;
import unnamed.ChapingAdManager;
import unnamed.PowerSaveRecord;
import unnamed.FlyListener;
import unnamed.PowerStateManager;
import unnamed.IPowerManager;
import unnamed.PowerServiceHelper;
import unnamed.ResultTimerTask;
import unnamed.OptAnimationListener;
import unnamed.BatteryTimeEstimator;
import unnamed.PowerStateService;
import unnamed.BatteryWatcher;
import unnamed.BinderHub;
import unnamed.SensorHelper;
import unnamed.ScreenTimeoutHelper;
import unnamed.OptManager;

/**
 * Implements OptimizeTask.Callback so that OptimizeTask can start the boost through
 * onTranslateFinished once it completes.
 */
public class MainOptActivity extends BaseFrameActivity implements OptimizeTask.Callback {

    public TextView mainTimeText;
    public GateView gateView;
    public NaviBar naviBar;
    public View topContainer;
    public View bottomContainer;
    public ArrayList<View> itemViews;
    public View optPage;
    public View resultPage;
    public ArrayList<ImageView> flyingIcons;

    public RotateAnimation spinAnimation;
    public ImageView spinImage;
    public FrameLayout successFrame;
    public View maskLeft;
    public View maskRight;
    public SuccessTickView successTick;
    public Animation bowAnimation;
    public AnimationSet maskAnimation;
    public View centerImage;
    public TextView boostText;
    public TextView boostTitleText;
    public TextView boostTimeText;
    public ForceStopProgressView progressView;
    /**
     * Ring duration in milliseconds, 1300 per remaining item; with all seven rows this is 9100.
     */
    public int progressMax;
    public OptimizeTask optimizeTask;
    public Timer tickerTimer;
    /**
     * Available time in minutes, as updateTimeText splits it by 60 into hours and minutes.
     */
    public long totalTime;
    public Timer timer;
    public Timer timerAfterDestroy;
    public BoostTask boostTask;
    public Timer startTimer;
    /**
     * Filled only when showDuration is true at create time.
     */
    public ArrayList<Long> savedTimes;
    /**
     * Ring progress captured in onPause so that onResume can continue the ring from that point.
     */
    public float savedProgress;
    /**
     * True from the moment startBoost's posted runnable starts the ring until animateNextItem
     * finds no rows left; onPause and onResume act only while it is set.
     */
    public boolean animationStarted = false;
    public boolean showDuration = true;
    /**
     * Snapshot of the stored last-optimize time, written back by onBackPressed.
     */
    public long lastOptimizeTime;
    /**
     * Snapshot of the stored boost time, also restored on back press.
     */
    public long savedBoostTime;

    public static Intent newIntent() {
        return new Intent(SystemUtils.app, MainOptActivity.class);
    }

    @Override
    public void onSafeCreate(Bundle bundle) {
        fitStatusBar = false;
        currentActivity = this;
        setContentView(R.layout.main_opt_activity);

        // 最近是否已经进行过一次优化
        if (System.currentTimeMillis() - PreferenceHelper.getLong("sp_key_last_optimzie_time", 0) < 10 * 60 * 1000) {
            // This branch runs when the stored timestamp is less than 600,000 ms old; for example,
            // a run four minutes ago gives 240,000 ms and lands here. The ad list is cleared and
            // reloaded before the result screen opens.
            ChapingAdManager.getInstance().adList = null;
            ChapingAdManager.getInstance().loadNextAd(true);

            // 在10分钟之前， 都按优化完成处理
            final Intent intent = CommonResultActivity.createIntent(
                    13,
                    new Bundle());
            startActivity(intent);

            Analytics.getInstance().onEvent(CommonResultActivity.getPageTag(13, false), "done");

            // finish followed by return skips every view lookup below, so none of the fields are
            // set on this path.
            finish();
            return;
        }

        this.naviBar = this.findViewById(R.id.titlebar);
        this.naviBar.setTitle(getString(R.string.opt_in_progress));
        this.naviBar.setListener(new NaviListener(this));

        this.optPage = this.findViewById(R.id.main_fragment_opt_page);
        this.resultPage = this.findViewById(R.id.main_fragment_result_page);
        // The result page stays invisible until animateNextItem drains itemViews.
        this.resultPage.setVisibility(View.INVISIBLE);

        this.spinImage = this.findViewById(R.id.zhuan_image);
        // Rotates from 360 to 0 around the image centre, one full turn every 500 ms, and repeats
        // forever. It is started only in startBoost.
        this.spinAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        this.spinAnimation.setRepeatCount(Animation.INFINITE);
        this.spinAnimation.setInterpolator(new LinearInterpolator());
        this.spinAnimation.setDuration(500);

        this.gateView = this.findViewById(R.id.gateview);

        this.progressView = this.findViewById(R.id.progress_view);
        this.totalTime = PowerSaveRecord.getAvailableTime();

        this.savedTimes = new ArrayList<>();
        // showDuration also decides later whether the result page shows the boost time or hides
        // its title.
        this.showDuration = SystemUtils.isOptimizeDue();
        if (this.showDuration) {
            this.savedTimes.addAll(OptManager.getInstance().getSavedTimes(false));
        }

        this.mainTimeText = this.findViewById(R.id.main_time);
        this.boostText = this.findViewById(R.id.boost_text);
        boostText.setVisibility(View.INVISIBLE);
        // Must run after mainTimeText and totalTime are set, because it reads both.
        this.updateTimeText();

        // The order of adding is the order in which animateNextItem ticks the rows off, and the
        // final count of seven sets progressMax. The first row keeps its text from the layout;
        // rows two to seven get a title and description here.
        this.itemViews = new ArrayList<View>();
        View item = this.findViewById(R.id.opt_item_1);
        this.itemViews.add(item);
        item = this.findViewById(R.id.opt_item_2);
        TextView itemTextView = item.findViewById(R.id.opt_title);
        TextView itemDescView = item.findViewById(R.id.opt_desc);
        itemTextView.setText(R.string.lockscree_save_title);
        itemDescView.setText(R.string.lockscree_save_desc);
        this.itemViews.add(item);
        item = this.findViewById(R.id.opt_item_3);
        itemTextView = item.findViewById(R.id.opt_title);
        itemDescView = item.findViewById(R.id.opt_desc);
        itemTextView.setText(R.string.screen_brightness_title);
        itemDescView.setText(R.string.screen_brightness_desc);
        this.itemViews.add(item);
        item = this.findViewById(R.id.opt_item_4);
        itemTextView = item.findViewById(R.id.opt_title);
        itemDescView = item.findViewById(R.id.opt_desc);
        itemTextView.setText(R.string.screen_timeout_title);
        itemDescView.setText(R.string.screen_timeout_desc);
        this.itemViews.add(item);
        item = this.findViewById(R.id.opt_item_5);
        itemTextView = item.findViewById(R.id.opt_title);
        itemDescView = item.findViewById(R.id.opt_desc);
        itemTextView.setText(R.string.charge_maintain_title);
        itemDescView.setText(R.string.charge_maintain_desc);
        this.itemViews.add(item);
        item = this.findViewById(R.id.opt_item_6);
        itemTextView = item.findViewById(R.id.opt_title);
        itemDescView = item.findViewById(R.id.opt_desc);
        itemTextView.setText(R.string.autorun_app_title);
        itemDescView.setText(R.string.autorun_app_desc);
        this.itemViews.add(item);
        item = this.findViewById(R.id.opt_item_7);
        itemTextView = item.findViewById(R.id.opt_title);
        itemDescView = item.findViewById(R.id.opt_desc);
        itemTextView.setText(R.string.relate_app_title);
        itemDescView.setText(R.string.relate_app_desc);
        this.itemViews.add(item);


        this.centerImage = this.findViewById(R.id.center_image);
        // Seven icons start hidden; each call to flyIconToCenter removes one at random, so each
        // icon flies at most once.
        this.flyingIcons = new ArrayList<>();
        this.flyingIcons.add(this.findViewById(R.id.animate_image_1));
        this.flyingIcons.add(this.findViewById(R.id.animate_image_2));
        this.flyingIcons.add(this.findViewById(R.id.animate_image_3));
        this.flyingIcons.add(this.findViewById(R.id.animate_image_4));
        this.flyingIcons.add(this.findViewById(R.id.animate_image_5));
        this.flyingIcons.add(this.findViewById(R.id.animate_image_6));
        this.flyingIcons.add(this.findViewById(R.id.animate_image_7));
        for (ImageView view : this.flyingIcons) {
            view.setVisibility(View.INVISIBLE);
        }

        this.successFrame = this.findViewById(R.id.success_frame);
        this.maskLeft = this.successFrame.findViewById(R.id.mask_left);
        this.maskRight = this.successFrame.findViewById(R.id.mask_right);
        this.successTick = this.successFrame.findViewById(R.id.success_tick);
        this.bowAnimation = AdUtils.loadAnimation(this, R.anim.success_bow_roate);
        // Cast to AnimationSet because its first and second children are used separately for the
        // left and right masks.
        this.maskAnimation = (AnimationSet) AdUtils.loadAnimation(this, R.anim.success_mask_layout);

        this.boostTitleText = this.findViewById(R.id.result_boost_title);
        this.boostTimeText = this.findViewById(R.id.result_boost_time);
        this.topContainer = this.findViewById(R.id.top_container);
        this.bottomContainer = this.findViewById(R.id.bottom_container);
        this.bottomContainer.setVisibility(View.INVISIBLE);

        // When the flag is false, OptimizeTask runs first and the boost begins from
        // onTranslateFinished. When it is true, the boost is scheduled right away.
        if (!PreferenceHelper.getBoolean("KEY_SAVE_MODE_TRANSLATE_DAT", false)) {
            this.optimizeTask = new OptimizeTask(this, this);
            this.optimizeTask.execute();
        } else {
            this.startBoost();
        }

        // Read after the task is started, but BoostTask cannot have written the timestamp yet:
        // startBoost delays 100 ms and then posts, and in the other branch startBoost waits for
        // the callback. The snapshot therefore holds the value from before this run.
        this.lastOptimizeTime = PreferenceHelper.getLong("sp_key_last_optimzie_time", 0);
        this.savedBoostTime = PowerSaveRecord.getBoostTime();

        // 请求插屏广告
        ChapingAdManager.getInstance().init(this, 13, "power_saving_chaping");


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Restarts the boost for this request code whatever the result code is; any other request
        // code is ignored.
        if (requestCode == 12540) {
            this.startBoost();
        }
    }

    @Override
    public void onBackPressed() {
        ChapingAdManager.getInstance().release();

        // Putting back the pre-run timestamp keeps the 10-minute shortcut in onSafeCreate from
        // skipping the next visit. Restoring the boost time likewise undoes what BoostTask stored.
        PreferenceHelper.putLong("sp_key_last_optimzie_time", this.lastOptimizeTime, null);
        // 恢复原来的记录
        PowerSaveRecord.setBoostTime(this.savedBoostTime);
        this.setResult(Activity.RESULT_CANCELED);
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(false) lets a running background step finish and only prevents further callbacks,
        // whereas boostTask is cancelled with interruption allowed.
        if (this.optimizeTask != null) {
            this.optimizeTask.cancel(false);
            this.optimizeTask = null;
        }

        // Cancelling each Timer discards its pending tasks, such as the ResultTimerTask scheduled
        // after the last item and the delayed start in startBoost.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if (this.timerAfterDestroy != null) {
            this.timerAfterDestroy.cancel();
            this.timerAfterDestroy = null;
        }

        if (this.startTimer != null) {
            this.startTimer.cancel();
            this.startTimer = null;
        }

        if (this.boostTask != null) {
            this.boostTask.cancel(true);
            this.boostTask = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.animationStarted) {
            // Stores the ring's current value only once the animation has begun; before that,
            // savedProgress keeps its default of 0.
            this.savedProgress = this.progressView.getProgress();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.animationStarted) {
            // The duration is recomputed from the rows still in the list, so three remaining rows
            // give 3900 ms to sweep from the saved value to 360. On the first resume
            // animationStarted is false, so nothing is restarted.
            this.progressMax = this.itemViews.size() * 1300;
            this.progressView.animateProgress(this.savedProgress, 360.0f, this.progressMax);
        }
    }

    /**
     * This consumes itemViews from the front, one item per call. MainOptAnimationListener is
     * attached to each item's bow animation; it drops the finished item and calls back here, so
     * the list shrinking to empty is what triggers the result page.
     */
    public static void animateNextItem(final MainOptActivity activity) {
        if (activity.itemViews.size() > 0) {
            View view = activity.itemViews.get(0);
            final View imageFrame = view.findViewById(R.id.clock_image);
            FrameLayout frame = view.findViewById(R.id.item_success);
            // Swaps the row's clock image for its success frame, which then plays the tick and
            // mask animations.
            imageFrame.setVisibility(View.INVISIBLE);

            frame.setVisibility(View.VISIBLE);
            View leftMask = frame.findViewById(R.id.mask_left);
            View rightMask = frame.findViewById(R.id.mask_right);
            // Fresh animations are loaded on every call so that each row runs its own instances
            // and not the shared ones used by the result frame.
            AnimationSet maskAni = (AnimationSet) AdUtils.loadAnimation(activity, R.anim.success_mask_layout);
            leftMask.startAnimation(maskAni.getAnimations().get(0));
            rightMask.startAnimation(maskAni.getAnimations().get(1));
            Animation bowAni = AdUtils.loadAnimation(activity, R.anim.success_bow_roate);
            final SuccessTickView successTickView = frame.findViewById(R.id.success_tick);
            successTickView.setColor(activity.getResources().getColor(R.color.opt_trans_success_stroke_color));
            successTickView.setRectWidth(10, 17, 3);
            successTickView.startTickAnimation();
            rightMask.startAnimation(bowAni);
            // The listener is attached to the bow animation, so the end of that animation drives
            // the next step of the chain.
            bowAni.setAnimationListener(new MainOptAnimationListener(activity));
        } else {
            // all animations are done, show the result..
            activity.animationStarted = false;
            // Result branch: switches the title, hides the item page and plays the same mask, tick
            // and bow sequence on the large success frame.
            activity.naviBar.setTitle(activity.getString(R.string.opt_completed));
            activity.optPage.setVisibility(View.INVISIBLE);
            activity.resultPage.setVisibility(View.VISIBLE);
            activity.successFrame.setVisibility(View.VISIBLE);
            activity.maskLeft.startAnimation(activity.maskAnimation.getAnimations().get(0));
            activity.maskRight.startAnimation(activity.maskAnimation.getAnimations().get(1));
            activity.successTick.startTickAnimation();
            activity.maskRight.startAnimation(activity.bowAnimation);

            if (activity.showDuration == true) {
                // Boost time is in minutes. For example, 135 gives 2 h 15 min, 120 gives the
                // hour-only format, and 0 gives the minute format showing 1, so the text never
                // reads zero.
                long duration = PowerSaveRecord.getBoostTime();

                long hours = duration / 60;
                long mins = duration % 60;
                if (hours > 0) {
                    if (mins > 0) {
                        activity.boostTimeText.setText(activity.getString(R.string.opt_boost_hour_min_format,
                                hours, mins));
                    } else {
                        activity.boostTimeText.setText(activity.getString(R.string.opt_boost_hour_format,
                                hours));
                    }
                } else {
                    activity.boostTimeText.setText(activity.getString(R.string.opt_boost_minate_format, (mins == 0 ? 1 : mins)));
                }
            } else {
                activity.boostTitleText.setVisibility(View.GONE);
            }

            // Reuses an existing timer if there is one; ResultTimerTask fires 1000 ms after the
            // result page appears.
            if (activity.timer == null) {
                activity.timer = new Timer();
            }
            activity.timer.schedule(new ResultTimerTask(activity), 1000);
        }
    }

    public static void flyIconToCenter(MainOptActivity activity) {
        if (activity.flyingIcons.size() > 0) {
            Random random = new Random();
            // Picks a random icon and removes it from the list before animating, so a later call
            // cannot pick the same icon again. Once the list is empty, calls do nothing.
            int idx = random.nextInt(activity.flyingIcons.size());
            final ImageView imageView = activity.flyingIcons.get(idx);
            activity.flyingIcons.remove(imageView);

            int[] image_begin_pos = new int[2];
            // Both positions are in window coordinates, so their difference is the distance to
            // travel. For example, an icon at (100, 400) and the centre at (300, 200) give a
            // translation of (200, -200).
            imageView.getLocationInWindow(image_begin_pos);
            int[] image_target_pos = new int[2];
            activity.centerImage.getLocationInWindow(image_target_pos);
            AnimationSet animationSet = new AnimationSet(false);
            // The fade and the move both last 700 ms, so the icon disappears exactly as it reaches
            // the centre.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(700);
            animationSet.addAnimation(alphaAnimation);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, image_target_pos[0] - image_begin_pos[0], 0,
                    image_target_pos[1] - image_begin_pos[1]);
            translateAnimation.setDuration(700);
            LinearInterpolator interpolator = new LinearInterpolator();
            translateAnimation.setInterpolator(interpolator);
            animationSet.addAnimation(translateAnimation);
            // The listener is set on the translate part alone, and FlyListener is handed the
            // moving view.
            translateAnimation.setAnimationListener(new FlyListener(activity, imageView));
            imageView.startAnimation(animationSet);
        }
    }

    public static void fadeOutTopContainer(MainOptActivity activity) {
        // Fades the top container out over 500 ms, and OptAnimationListener handles the end of the
        // fade.
        Animation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setAnimationListener(new OptAnimationListener(activity));
        activity.topContainer.startAnimation(fadeOutAnimation);
    }

    public final void startBoost() {
        // 开始优化
        if (this.startTimer != null) {
            this.startTimer.cancel();
        }

        final MainOptActivity activity = this;
        this.startTimer = new Timer();
        this.startTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer fires on a background thread, so all view and animator work is posted
                // to the main thread.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // open the gate to full progress
                        GateView gate = MainOptActivity.this.gateView;
                        Animator animator = gate.progressAnimator;
                        // Cancelling a running gate animator first keeps two animators from
                        // driving the same progress property at once.
                        if (animator != null && animator.isRunning()) {
                            gate.progressAnimator.cancel();
                        }
                        // Animates the gate from its current progress to 240 over 400 ms with an
                        // accelerating curve.
                        gate.progressAnimator = ObjectAnimator.ofInt(gate, "progress", gate.getProgress(), 240);
                        gate.progressAnimator.setDuration(400);
                        gate.progressAnimator.setStartDelay(0);
                        gate.progressAnimator.setInterpolator(new AccelerateInterpolator());
                        gate.progressAnimator.addListener(new GateAnimListener(gate, true));
                        gate.progressAnimator.start();
                        MainOptActivity.this.spinImage.startAnimation(MainOptActivity.this.spinAnimation);
                        // add 1.3s for each item
                        activity.progressMax = 1300 * activity.itemViews.size();
                        activity.progressView.animateProgress(0, 360, activity.progressMax);

                        // Both animation chains start from here, and their listeners continue them
                        // one step at a time.
                        animateNextItem(activity);
                        flyIconToCenter(activity);

                        activity.boostTask = new BoostTask(activity);
                        activity.boostTask.execute();

                        // Set last, after the ring has started, so that onPause saves a real
                        // progress value.
                        activity.animationStarted = true;
                    }
                });
            }
        }, 100);
    }

    @Override
    public void onTranslateFinished() {
        this.startBoost();
    }

    public final void updateTimeText() {
        // totalTime is in minutes. For example, 125 gives the hour text for 2 followed by the
        // minute text for 5, and 120 gives hours plus "0" minutes. Below one hour, 45 shows 45
        // minutes and 0 shows 1.
        long hours = this.totalTime / 60;
        long mins = this.totalTime % 60;
        if (hours > 0) {
            String text = this.getResources().getString(R.string.hour_format, hours) +
                    this.getResources().getString(R.string.min_format, mins);
            this.mainTimeText.setText(text);
        } else {
            if (mins == 0) {
                mins = 1;
            }
            String text = this.getResources().getString(R.string.min_format, mins);
            this.mainTimeText.setText(text);
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a closed activity can be collected while
     * the work is still running.
     */
    public static class BoostTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<Activity> activityRef;

        public BoostTask(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public Void doInBackground(Void... params) {
            // When the activity is already gone, all of this is skipped and only the final
            // setOptimized call runs.
            if (this.activityRef != null && this.activityRef.get() != null) {
                OptManager optManager = OptManager.getInstance();
                Context context = this.activityRef.get();
                // Default target brightness; it becomes -1 when a light sensor is present.
                int brightness = 50;
                // only apply the save settings when the current ones are not already saving
                boolean needOptimize;
                if (context != null) {
                    new DeviceInit(context.getApplicationContext());
                    SaveMode mode = PowerSaveModeManager.getInstance(context.getApplicationContext()).getCurrentMode();
                    // Work is needed unless brightness is set and below 50 or the timeout is below
                    // 60. For example, brightness 30 gives false, while brightness -1 with timeout
                    // 120 gives true. Any app the scanner reports as active then turns it back to
                    // false.
                    needOptimize = !(mode.brightness != -1 && mode.brightness < 50 || mode.screenTimeout < 60);
                    for (AppScanner.AppInfo info : new AppScanner(SystemUtils.app).scanApps()) {
                        if (info.active) {
                            needOptimize = false;
                            break;
                        }
                    }
                } else {
                    // Reached only if the weak reference clears between the outer check and the
                    // get above; the settings are then changed unconditionally.
                    needOptimize = true;
                }
                if (needOptimize) {
                    SensorHelper sensorHelper = optManager.sensorHelper;
                    List<Sensor> sensorList = ((SensorManager) sensorHelper.context.getSystemService(Context.SENSOR_SERVICE))
                            .getSensorList(Sensor.TYPE_LIGHT);
                    // use auto brightness when a light sensor exists
                    if (sensorList != null && sensorList.size() > 0) {
                        brightness = -1;
                    }
                    // Brightness is written only when writing permission exists; without it the
                    // setting is left unchanged.
                    if (Util.isHaveWritingPermission()) {
                        ((SettingsApiImpl) SystemUtils.getSettingsApi(sensorHelper.context)).settings.setBrightness(brightness);
                    }
                    ScreenTimeoutHelper screenTimeoutHelper = optManager.screenTimeoutHelper;
                    // The current timeout is recorded before it is overwritten with 60, again only
                    // when writing permission exists.
                    screenTimeoutHelper.timeoutRecord.save();
                    if (Util.isHaveWritingPermission()) {
                        ((SettingsApiImpl) SystemUtils.getSettingsApi(screenTimeoutHelper.context)).settings.setScreenTimeout(60);
                    }
                }
                try {
                    IPowerManager powerManager = PowerServiceHelper.getPowerManager();
                    if (powerManager != null) {
                        powerManager.setOptimized(true);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // 修改最近一次优化时间
                long now = System.currentTimeMillis();
                // This timestamp is what the 10-minute check in onSafeCreate reads on the next
                // visit, and onBackPressed overwrites it with the pre-run value.
                PreferenceHelper.putLong("sp_key_last_optimzie_time", now, null);
                // Sums the saved times into the boost time. For example, [30, 45, 20] gives 95,
                // which the result page shows as 1 h 35 min.
                ArrayList<Long> savedTimes = optManager.getSavedTimes(true);
                long totals = 0;
                for (Long time : savedTimes) {
                    totals += time;
                }
                Logger.log("available_time", "总优化出来的时长 = " + totals);
                PowerSaveRecord.setBoostTime(totals);

                // Outside the power-state process, the "_power_state" binder is looked up and
                // notified over IPC. Inside that process, the remaining time is recomputed
                // directly from the watcher's estimator.
                if (!AdUtils.isPowerStateProcess()) {
                    ServiceManager manager = BinderHub.serviceManager;
                    if (manager != null) {
                        try {
                            IBinder binder = manager.getService("_power_state");
                            if (binder != null) {
                                PowerStateService service = PowerStateService.Stub.asInterface(binder);
                                if (service != null) {
                                    service.notifyOptimized();
                                }
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    PowerStateManager stateManager = PowerStateManager.getInstance();
                    BatteryWatcher watcher = stateManager.watcher;
                    if (watcher != null) {
                        BatteryTimeEstimator estimator = ((ChargeProfile) watcher).estimator;
                        if (estimator != null) {
                            stateManager.remainingTime = estimator.computeTotalTime();
                        }
                    }
                }
            }

            try {
                // Runs whether or not the activity was still alive, and any exception here is
                // swallowed so the task always completes.
                IPowerManager manager = PowerServiceHelper.getPowerManager();
                if (manager != null) {
                    manager.setOptimized(true);
                }
            } catch (Exception e) {
            }

            return null;
        }
    }
}
