/*
 * Plays the entry animation of the result page and then moves on to the next fragment.
 * onCreateView fills the centre labels from the arguments for the page type. It then starts an
 * endless ring rotation and a 1.5 s value animation that feeds ResultAnimUpdateListener and ends
 * in ResultAnimEndListener. goToNextPage opens the ad fragment when ChapingAdManager holds a
 * rendered ad, and the list fragment otherwise. onPause and onResume track whether the page is
 * paused, so an ad jump requested while paused waits until resume.
 */
package com.talrobex.battery.business.result.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.framework.base.BaseFragment;
import com.talrobex.function.messagebox.activity.BaseMessageListActivity;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;
import com.superpower.good.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.ChapingAdManager;
import unnamed.ResultAnimEndListener;
import unnamed.ResultAnimUpdateListener;

/**
 * 通用结果页入场动画界面
 */
public class ResultAnimFragment extends BaseFragment {
    public View rootView;
    public ImageView trashIcon;
    public ImageView circleView;
    public ImageView circleBgView;
    public TextView trashCleanedLabel;
    public TextView trashSizeLabel;
    public TextView unitLabel;
    public Bundle arguments;
    public List<Animator> animators = new ArrayList<>();
    public boolean started = false;
    public int pageType;
    /**
     * Set in onPause and cleared in onResume. goToNextPage reads it to decide whether the ad jump
     * must wait.
     */
    public boolean paused;
    /**
     * Set when the ad jump was requested while paused. onResume clears it and runs the jump again.
     */
    public boolean pendingJump;

    public final void goToNextPage() {
        // The done flag is set before either branch, so it is already true even when the ad jump
        // is postponed.
        ChapingAdManager.getInstance().resultAnimDone = true;
        if (ChapingAdManager.getInstance().renderedAd != null) {
            if (paused) {
                // Only the ad path is postponed. The list fragment replaces this one at once, even
                // while paused.
                pendingJump = true;
            } else {
                // 进入广告页
                activity.replaceFragment(ScreenAdFragment.newInstance
                        (arguments), R.anim.right_enter_anim,
                        R.anim.left_exit_anim,
                        true);
            }
        } else {
            // 没有广告就直接加载列表
            activity.replaceFragment(CommonResultFragment.newInstance(arguments),
                    R.anim.right_enter_anim, R.anim.left_exit_anim, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_result_anim, null);
        arguments = getArguments();
        // Missing arguments or page type finish the host, as on the list page that follows.
        if (arguments == null) {
            activity.finish();
            return null;
        }
        // A message-list host is made non-editable while the animation is shown.
        if (activity instanceof BaseMessageListActivity) {
            ((BaseMessageListActivity)activity).setEditable(false);
        }
        pageType = arguments.getInt("extra_page_type", -1);
        if (pageType == -1) {
            activity.finish();
            return null;
        }
        trashIcon = rootView.findViewById(R.id.iv_trash_icon);
        circleView = rootView.findViewById(R.id.iv_circle);
        circleBgView = rootView.findViewById(R.id.iv_circle_bg);
        trashCleanedLabel = rootView.findViewById(R.id.tv_trash_cleaned);
        trashSizeLabel = rootView.findViewById(R.id.tv_trash_size);
        unitLabel = rootView.findViewById(R.id.tv_unit);
        // Page types without a case here keep the icon and labels from the layout.
        switch (pageType) {

            case 1:
            case 3:
                // 实际清理后的释放大小
                long freedSize = arguments.getLong("extra_trash_size", 0);
                // A positive size is split into number and unit strings for two separate labels.
                // Zero or a negative size shows only the generic cleaned text.
                if (freedSize > 0) {
                    String[] sizes = FormatUtils.getFormatSizeSource(freedSize);
                    trashSizeLabel.setText(sizes[0]);
                    unitLabel.setText(sizes[1]);
                    trashCleanedLabel.setText(R.string.common_result_trash_cleaned);
                } else {
                    trashCleanedLabel.setText(R.string.common_result_cleaned);
                }
                break;
            case 4:
                trashIcon.setImageResource(R.drawable.result_tick);
                trashCleanedLabel.setText(R.string.common_result_no_msg);
                break;
            case 6:
                trashIcon.setImageResource(R.drawable.result_tick);
                circleBgView.setImageResource(R.drawable.result_circle_bg_cooling);
                trashCleanedLabel.setText(R.string.common_result_just_cooling);
                break;
            case 5:
                trashIcon.setImageResource(R.drawable.result_phone_boost_icon);
                // On Android 8.0 (API 26) and newer, the number of killed apps is shown, with 款 as
                // the unit. Older versions show the freed memory size instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 大于8.0走这里，小于8.0走下面的逻辑
                    int boostKillCount = arguments.getInt("extra_boost_total_release_count", 0);
                    if (boostKillCount > 0) {
                        trashCleanedLabel.setText(R.string.common_result_kill_apps);
                        trashSizeLabel.setText(boostKillCount + "");
                        unitLabel.setText("款");
                    } else {
                        trashCleanedLabel.setText(R.string.common_result_phone_boosted_finish);
                    }
                } else {
                    // 低于8.0的走老版本逻辑
                    long appRealSize = arguments.getLong("extra_boost_released_freedsize", 0);
                    if (appRealSize == 0) {
                        trashCleanedLabel.setText(R.string.common_result_phone_boosted_finish);
                    } else {
                        trashCleanedLabel.setText(R.string.common_result_phone_boosted);
                        String[] sizes = FormatUtils.getFormatSizeSource(appRealSize);
                        trashSizeLabel.setText(sizes[0]);
                        unitLabel.setText(sizes[1]);
                    }
                }
                break;
        }

        // 圆圈旋转
        ObjectAnimator rotation = ObjectAnimator.ofFloat(circleView, View.ROTATION, 0, 360);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatMode(ObjectAnimator.RESTART);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setDuration(1500);
        rotation.start();
        animators.add(rotation);
        // The value goes from 0.5 to 1.2 and then to 1 over 1500 ms. With linear timing and evenly
        // spaced keyframes, each step takes about 750 ms, first overshooting and then settling.
        ValueAnimator animator = ValueAnimator.ofFloat(0.5F, 1.2F, 1F);
        animator.addUpdateListener(new ResultAnimUpdateListener(this));
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new ResultAnimEndListener(this));
        animator.start();
        animators.add(animator);
        // The done event is logged each time this view is created with a valid page type.
        Analytics.getInstance().onEvent(CommonResultActivity.getPageTag(pageType, false), "done");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling is what stops the endless rotation. Null entries are skipped.
        for (Animator animator : animators) {
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // 暂停期间推迟的跳转，恢复后继续执行
        if (pendingJump) {
            pendingJump = false;
            goToNextPage();
        }
    }
}
