/*
 * Red-envelope party screen whose callbacks turn ad and task events into analytics events. Banner
 * and interstitial events go under "red_ad", named by AdUtils.getAdSourceName. Task events go
 * under "red" and check the source strings "360sdk" and "zlhd", ignoring any other source. A task
 * click opens RedEnvelopeTaskActivity with the envelope id, or with an empty id when envelopeInfo
 * is null.
 */
package com.talrobex.battery.business.m.luckymoney;

import android.content.Intent;
import android.view.View;

import com.ak.torch.core.ad.TorchNativeAd;
import com.talrobex.ad.lucky.BaseLuckyMoneyPartyActivity;
import com.talrobex.ad.view.base.BannerAdView;

import java.util.Locale;

import unnamed.AdUtils;
import unnamed.Analytics;
import unnamed.SystemUtils;
import unnamed.PartAdItem;
import unnamed.AdItem;
import unnamed.VipChecker;
import unnamed.ApkTask;
import unnamed.LuckyMoneyPresenter;
import unnamed.EnvelopeInfo;
import unnamed.ActivityStopCallback;

public class LuckyMoneyPartyActivity extends BaseLuckyMoneyPartyActivity<LuckyMoneyPresenter> implements ActivityStopCallback {

    public EnvelopeInfo envelopeInfo;

    public static Intent newIntent() {
        return new Intent(SystemUtils.app, LuckyMoneyPartyActivity.class);
    }

    @Override
    public void onItemShow(AdItem item) {
        // The shown flag makes each item's exposure count once, even if it scrolls into view
        // again.
        if (item.shown) return;
        item.shown = true;
        View view = item.view;
        // Only banner views are reported; other item views are marked shown without an event.
        if (view instanceof BannerAdView) {
            BannerAdView banner = (BannerAdView) view;
            int adSource = banner.getAdData().sourceType;
            Analytics.getInstance().onEvent("red_ad", String.format(Locale.getDefault(), "banner_show_%s", AdUtils.getAdSourceName(adSource)));
        }
    }

    @Override
    public void onItemClick(AdItem item) {
        View view = item.view;
        if (view instanceof BannerAdView) {
            BannerAdView banner = (BannerAdView) view;
            int adSource = banner.getAdData().sourceType;
            Analytics.getInstance().onEvent("red_ad", String.format(Locale.getDefault(), "banner_click_%s", AdUtils.getAdSourceName(adSource)));
        }
    }

    @Override
    public void onState(int sourceCode) {
        Analytics.getInstance().onEvent("red_ad", String.format(Locale.getDefault(), "chaping_try_show_%s", AdUtils.getAdSourceName(sourceCode)));
    }

    @Override
    public void onEmpty() {
        Analytics.getInstance().onEvent("red", "task_fail_empty");
    }

    @Override
    public void onError(String source) {
        // Sources other than these two send no event.
        if ("360sdk".equals(source)) {
            Analytics.getInstance().onEvent("red", "task_360_fail_empty");
        } else if ("zlhd".equals(source)) {
            Analytics.getInstance().onEvent("red", "task_zlhd_fail_empty");
        }
    }

    @Override
    public void onTaskClick(PartAdItem item) {
        // VIP users get neither an event nor navigation.
        if (VipChecker.isVip()) return;
        TorchNativeAd adData = item.torchAd;
        // A missing native ad counts as a zlhd task. Action type 2 is a 360 app task and type 1 a
        // web task; other types navigate without an event.
        if (adData == null) {
            Analytics.getInstance().onEvent("red", "app_click_task_zlhd");
        } else if (adData.getActionType() == 2) {
            Analytics.getInstance().onEvent("red", "app_click_task_360");
        } else if (item.torchAd.getActionType() == 1) {
            Analytics.getInstance().onEvent("red", "web_click");
        }
        // The static field is set before the task screen starts and may be null for zlhd tasks.
        ApkTask.nativeAd = item.torchAd;
        startActivity(RedEnvelopeTaskActivity.createIntent(this, item, envelopeInfo == null ? "" : envelopeInfo.envelopeId));
    }

    @Override
    public void onProgress(int sourceCode, int progress) {
        // For example, progress 3 gives "chaping_<source>_fail_3".
        Analytics.getInstance().onEvent("red_ad", String.format(Locale.getDefault(), "chaping_%s_fail_%d", AdUtils.getAdSourceName(sourceCode), progress));
    }

    @Override
    public void onCountChanged(int sourceType) {
        // The argument is the banner config's ad source, named in the event.
        Analytics.getInstance().onEvent("red_ad", String.format(Locale.getDefault(), "banner_try_show_%s", AdUtils.getAdSourceName(sourceType)));
    }

    @Override
    public boolean isRewardVideoEnabled() {
        // Fixed to false for this screen.
        return false;
    }

    @Override
    public boolean isAdFree() {
        // Fixed to false for this screen.
        return false;
    }

    @Override
    public void onSourceCount(String source, int count) {
        if ("zlhd".equals(source)) {
            Analytics.getInstance().onEvent("red", String.format(Locale.getDefault(), "task_zlhd_fail_%d", count));
        } else if ("360sdk".equals(source)) {
            Analytics.getInstance().onEvent("red", String.format(Locale.getDefault(), "task_360_fail_%d", count));
        }
    }

    @Override
    public void onSourceLoaded(String source) {
        if ("360sdk".equals(source)) {
            Analytics.getInstance().onEvent("red", "try_task_360");
        } else if ("zlhd".equals(source)) {
            Analytics.getInstance().onEvent("red", "try_task_zlhd");
        }
    }

    @Override
    public void onSourceResult(String source, boolean show) {
        if ("360sdk".equals(source)) {
            // For 360, the flag picks between an app task and a web task; zlhd always reports an
            // app show.
            if (show) {
                Analytics.getInstance().onEvent("red", "app_show_task_360");
            } else {
                Analytics.getInstance().onEvent("red", "web_show");
            }
        } else if ("zlhd".equals(source)) {
            Analytics.getInstance().onEvent("red", "app_show_task_zlhd");
        }
    }

    @Override
    public void onRangeChanged(int source, int errorCode) {
        Analytics.getInstance().onEvent("red_ad", String.format(Locale.getDefault(), "banner_%s_fail_%d", AdUtils.getAdSourceName(source), errorCode));
    }

}
