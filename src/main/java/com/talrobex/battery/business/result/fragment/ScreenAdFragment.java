/*
 * Runs the ad step before a result page and then hands over to CommonResultFragment. onCreateView
 * reads the page type from the arguments and takes the ad already rendered by ChapingAdManager. It
 * then posts a ScreenAdShowTask on the main handler after a short delay. If the arguments or the
 * ad are missing, it goes straight to the result page through handleBackPressed. openResultPage
 * swaps in the result fragment with the same arguments, and onDestroyView releases the manager's
 * ad.
 */
package com.talrobex.battery.business.result.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.framework.base.BaseFragment;
import com.talrobex.framework.base.BaseFragmentActivity;
import com.superpower.good.R;

import java.lang.reflect.Method;
import java.util.Locale;

import unnamed.AdUtils;
import unnamed.AdWrapper;
import unnamed.Analytics;
import unnamed.ChapingAdManager;
import unnamed.MainHandler;
import unnamed.ScreenAdShowTask;

public class ScreenAdFragment extends BaseFragment {
    public FrameLayout adContainer;
    public AdWrapper adItem;
    public int pageType;
    public Bundle arguments;

    /**
     * Starts true, so a back press before the show task is posted opens the result page.
     * onCreateView clears it once the task is posted; from then on back presses are consumed
     * without leaving.
     */
    public boolean delayPending = true;
    /**
     * Time of the last accepted openResultPage call, used for its 600 ms debounce; 0 means no call
     * yet.
     */
    public long lastClickTime = 0;

    public static ScreenAdFragment newInstance(Bundle args) {
        ScreenAdFragment fragment = new ScreenAdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_screen_ad, null);
        adContainer = rootView.findViewById(R.id.ad_container);
        arguments = this.getArguments();
        // With no arguments, or below with no rendered ad, there is nothing to show.
        // handleBackPressed runs while delayPending is still true, so it moves on to the result
        // page.
        if (arguments == null) {
            handleBackPressed();
            return rootView;
        }
        pageType = arguments.getInt("extra_page_type");
        adItem = ChapingAdManager.getInstance().renderedAd;
        if (adItem == null) {
            handleBackPressed();
            return rootView;
        }


        // The delay is 0 ms only for page type 4 with a nonzero extra_notification_count, and 300
        // ms otherwise. For example, type 4 with count 2 gives 0, while type 4 with count 0 or no
        // count gives 300.
        long time = pageType == 4 ? (arguments.getInt("extra_notification_count", 0) == 0) ? 300L : 0L : 300L; // 拉起广告的页面优化等待时间
        // Cleared before posting, so any later handleBackPressed call returns true without opening
        // the result page.
        delayPending = false;
        MainHandler.handler.postDelayed(new ScreenAdShowTask(this), time);
        return rootView;
    }


    /**
     * Returns true to mark the press as handled. It returns false only on the pending path when
     * there is no host activity to switch fragments in.
     */
    @Override
    public boolean handleBackPressed() {
        if (!delayPending) {
            return true;
        }
        if (activity == null) {
            return false;
        }
        openResultPage();
        return true;

    }

    @Override
    public void onDestroyView() {
        try {
            // For type-1 ads backed by a TTNativeExpressAd, invokes that object's declared
            // no-argument method "a" by reflection. Any exception, including a missing method, is
            // swallowed so teardown still reaches the release below.
            if (adItem != null && (adItem.adType == 1) && adItem.ad instanceof TTNativeExpressAd) {
                TTNativeExpressAd expressAd = (TTNativeExpressAd) adItem.ad;
                Method m = expressAd.getClass().getDeclaredMethod("a");
                m.setAccessible(true);
                m.invoke(expressAd);
            }
        } catch (Exception e) {
        }
        ChapingAdManager.getInstance().release();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void openResultPage() {
        long currentTime = System.currentTimeMillis();
        // Calls within 600 ms of the last accepted one are dropped, and dropped calls do not move
        // lastClickTime. For example, if a call is accepted at 1000, one at 1400 (gap 400) is
        // ignored and one at 1700 (gap 700) goes through. A gap of zero or less counts as not a
        // double click.
        boolean isFastDoubleClick = (0 < currentTime - lastClickTime && currentTime - lastClickTime < 600);
        if (!isFastDoubleClick) {
            lastClickTime = currentTime;
        }
        if (isFastDoubleClick) {
            return;
        }
        if (activity != null) {
            activity.replaceFragment(CommonResultFragment.newInstance(this.arguments), R.anim.right_enter_anim, R.anim.left_exit_anim, true);
        }
    }

    /**
     * Logs an analytics event under the page name for this fragment's pageType. messageDesc is a
     * format string whose placeholder gets the ad source name for type, formatted with the default
     * locale.
     */
    public static void showFormattedMessage(ScreenAdFragment fragment, int type, String messageDesc) {
        Analytics.getInstance().onEvent(CommonResultActivity.getPageName(fragment.pageType), String.format(Locale.getDefault(), messageDesc, AdUtils.getAdSourceName(type)));
    }

    /**
     * Static accessors give code holding the fragment access to its host activity and to the
     * result-page transition.
     */
    public static BaseFragmentActivity getHostActivity(ScreenAdFragment fragment) {
        return fragment.activity;
    }

    public static void startResultPage(ScreenAdFragment fragment) {
        fragment.openResultPage();
    }
}
