/*
 * Routes reward-video ad callbacks from the ad SDKs into the red-envelope task page. It logs each
 * event, reports failures and rewards to analytics, and records the outcome in resultCode. Error
 * callbacks set the failure code and close the page straight away. onAdComplete sets
 * RESULT_VIDEO_WATCHED, which onAdClose later checks to tell onVideoClosed whether the video was
 * earned. On show, an optional mask view from createMaskView is laid over the SDK's own player
 * activity, found by class name for the ad source, and handed to a delayed AdViewRemover. The
 * error, close and complete callbacks cast this to RedEnvelopeRewardVideoActivity, so only that
 * subclass can use them.
 */
package com.talrobex.battery.business.ad;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.CallSuper;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.talrobex.ad.lucky.BaseRedEnvelopeTaskActivity;
import com.talrobex.ad.view.base.AbsRewardVideoActivity;
import com.talrobex.battery.business.m.luckymoney.RedEnvelopeRewardVideoActivity;
import com.qq.e.ads.PortraitADActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.AdViewRemover;
import unnamed.ActivityStopCallback;
import unnamed.Analytics;
import unnamed.AppStatusTracker;
import unnamed.Logger;
import unnamed.StringUtils;

public abstract class BaseRewardVideoActivity extends AbsRewardVideoActivity implements ActivityStopCallback {

    /**
     * Null until onAdShow attaches a mask from a subclass's createMaskView; onLoadError hides it
     * if set.
     */
    public View adView;

    @Override
    public void onAdError(int adSource, int errCode, String errMsg) {
        Logger.log("ad_log", StringUtils.concat("load reward video failed, source = ", adSource, ", errorCode = ",
                errCode, ",errorMessage: ", errMsg));
        // Example: source 2 with errCode 5004 gives "excitation_gdt_fail_5004", while an unknown
        // source gives an empty name, as in "excitation__fail_5004".
        reportEvent(String.format(Locale.getDefault(), "excitation_%s_fail_%d",
                getSourceName(adSource), errCode));

        // Throws ClassCastException unless the concrete activity is a
        // RedEnvelopeRewardVideoActivity.
        RedEnvelopeRewardVideoActivity activity = (RedEnvelopeRewardVideoActivity) this;
        // 1001 marks a failed run; onAdComplete sets 1000 instead.
        activity.resultCode = 1001;
        // Closes the page right from the error callback rather than leaving it to onAdClose.
        activity.closePage(true);
    }

    @Override
    @CallSuper
    public void onLoadError(int adSource, String errMsg) {
        Logger.log("ad_log", "reward video error, source = " + adSource + ",errorMessage: " + errMsg);

        reportEvent(String.format(Locale.getDefault(), "excitation_%s_fail_nocache",
                getSourceName(adSource)));

        // adView stays null when onAdShow never attached a mask.
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }


        WeakReference<Activity> currentActivity = new WeakReference<>(AppStatusTracker.getInstance().currentActivity);
        if (currentActivity != null) {
            // Finishes the foreground activity only when its class name is found in this source's
            // player names, so an unrelated screen in front is left open.
            if (currentActivity.get() != null && getActivityClassNames(adSource).contains(currentActivity.get().getClass().getName())) {
                // Exceptions from finish are swallowed so the failure code is still set and the
                // page still closes.
                try {
                    currentActivity.get().finish();
                } catch (Exception ignored) {
                }
            }
        }

        RedEnvelopeRewardVideoActivity activity = (RedEnvelopeRewardVideoActivity) this;
        activity.resultCode = 1001;
        activity.closePage(true);
    }


    @Override
    public void onAdClose(int adSource) {
        Logger.log("ad_log", "reward video ad close, source = " + adSource);
        // True only if onAdComplete ran before the close; otherwise resultCode keeps whatever
        // value it held before.
        onVideoClosed(((RedEnvelopeRewardVideoActivity) this).resultCode == BaseRedEnvelopeTaskActivity.RESULT_VIDEO_WATCHED);
    }

    /** The video page is gone; rewarded tells whether it was played to the end. */
    public void onVideoClosed(boolean rewarded) {
        // The default ignores rewarded and closes the page with false.
        closePage(false);
    }

    @CallSuper
    @Override
    public void onAdComplete(int adSource) {
        Logger.log("ad_log", "reward video ad complete, source = " + adSource);
        RedEnvelopeRewardVideoActivity activity = (RedEnvelopeRewardVideoActivity) this;
        // Only records the outcome; the page stays open until onAdClose.
        activity.resultCode = BaseRedEnvelopeTaskActivity.RESULT_VIDEO_WATCHED;
    }

    @Override
    public void onAdShow(int adSource) {
        Logger.log("ad_log", "reward video ad expose, source = " + adSource);
        // Nothing is attached unless a subclass supplies a view, because the base createMaskView
        // returns null.
        if (createMaskView() != null) {
            // createMaskView is called a second time here, so a subclass that builds a new view on
            // each call attaches that second instance.
            adView = createMaskView();

            // Full width, content height, pinned to the top of the player screen.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            WeakReference<Activity> currentActivity = new WeakReference<>(AppStatusTracker.getInstance().currentActivity);
            if (currentActivity != null) {
                if (currentActivity.get() != null && getActivityClassNames(adSource).contains(currentActivity.get().getClass().getName())) {

                    currentActivity.get().addContentView(adView, layoutParams);
                    // Posts AdViewRemover for this activity 5000 ms after the mask is attached.
                    adView.postDelayed(new AdViewRemover(this), 5000L);
                }
            }
        }
    }

    @Override
    public void onAdReward(int adSource) {
        Logger.log("ad_log", "reward video ad reward, source = " + adSource);
        // Example: source 4 gives "excitation_show_kshou".
        reportEvent(String.format(Locale.getDefault(), "excitation_show_%s", getSourceName(adSource)));
    }

    @Override
    public void onAdLoaded(int adSource) {
        Logger.log("ad_log", "load reward video succeed, source = " + adSource);
    }


    public View createMaskView() {
        return null;
    }

    /**
     * Maps an ad source id to its analytics token; any id other than 1, 2 or 4 gives an empty
     * string.
     */
    public String getSourceName(int adSource) {
        if (adSource == 1) {
            return "toutiao";
        }

        if (adSource == 2) {
            return "gdt";
        }

        if (adSource == 4) {
            return "kshou";
        }

        return "";
    }

    /**
     * For source 1, two class names are joined into one string, so a contains() check against
     * either name matches. An unknown source gives "", which no class name is contained in.
     */
    public final String getActivityClassNames(int adSource) {
        if (adSource == 1) {
            return TTRewardExpressVideoActivity.class.getName() + TTRewardVideoActivity.class.getName();
        }

        if (adSource == 2) {
            return PortraitADActivity.class.getName();
        }

        if (adSource == 4) {
            return KsRewardVideoActivity.class.getName();
        }

        return "";
    }

    /**
     * Base default is false; subclasses may override.
     */
    public boolean isOptionEnabled() {
        return false;
    }



    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Every event is sent under the "red_ad" category with the given id.
     */
    public final void reportEvent(String eventId) {
        Analytics.getInstance().onEvent("red_ad", eventId);
    }

}
