/*
 * Runs the cooling scan screen on top of the base cooling activity, adding a banner ad, analytics
 * for push launches and full-screen ad setup. initView builds the banner loader once, and
 * onResume, onStop and onDestroy then drive it, each behind a null check. When the scan ends, the
 * result decides between the result page and the snow screen, and this activity finishes. Back
 * goes to the main screen.
 */
package com.talrobex.battery.business.clean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralrobex.sdk.cooling.BaseCoolingActivity;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.battery.home.MainActivity;

import unnamed.AdConfig;
import unnamed.AdUtils;
import unnamed.Analytics;
import unnamed.AdEventListener;
import unnamed.BannerAdLoader;
import unnamed.ChapingAdManager;
import unnamed.SystemUtils;

public class CoolingDownActivity
  extends BaseCoolingActivity
{
  @Nullable
  public BannerAdLoader bannerAd;

  /**
   * Default launch intent, marked as not coming from a local push.
   */
  public static Intent createIntent()
  {
    Intent intent = new Intent(SystemUtils.app, CoolingDownActivity.class);
    intent.putExtra("from_Local_push", false);
    return intent;
  }

  /**
   * Static accessor the anonymous close listener uses to reach adContainer.
   */
  public static ViewGroup getAdContainer(CoolingDownActivity activity)
  {
    return activity.adContainer;
  }

  public static Intent createIntentFromPush(boolean fromLocalPush)
  {
    Intent intent = new Intent(SystemUtils.app, CoolingDownActivity.class);
    intent.putExtra("from_Local_push", fromLocalPush);
    return intent;
  }

  @Override
  public void initView()
  {
    super.initView();
    BannerAdLoader loader = new BannerAdLoader("cooling_scan_banner");
    loader.stateListener = new AdEventListener()
    {
      @Override
      public void onClose(BannerAdView view)
      {
        // Empties the ad container when the banner is closed, so the closed ad leaves no view
        // behind.
        CoolingDownActivity.getAdContainer(CoolingDownActivity.this).removeAllViews();
      }
    };
    loader.container = adContainer;
    AdConfig config = new AdConfig();
    config.activity = this;
    config.adPosition = 0;
    config.extraView = null;
    config.showLogo = true;
    config.minCount = 1;
    config.maxCount = 1;
    config.height = -2;
    config.width = -1;
    config.timeout = 5000;
    config.showClose = true;
    config.videoAutoPlay = true;
    config.muted = true;
    config.paddingBottom = 0;
    config.paddingTop = 0;
    config.fullScreen = false;
    config.darkMode = false;
    config.preload = false;
    config.cornerRadius = 0;
    config.lazyLoad = false;
    loader.config = config;
    // Assigned only after configuration is complete; the lifecycle methods skip all ad calls while
    // this is null.
    this.bannerAd = loader;
  }

  @Override
  public void onBackPressed()
  {
    startActivity(MainActivity.createIntent());
    // Cancels any pending full-screen ad after the main screen has been requested and before the
    // base back handling runs.
    ChapingAdManager.getInstance().cancel();
    super.onBackPressed();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.bannerAd != null) {
      this.bannerAd.destroy();
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (this.bannerAd != null)
    {
      this.bannerAd.resume();
      // Each return to the foreground resumes the banner and calls refresh(true) on it.
      this.bannerAd.refresh(true);
    }
  }

  @Override
  public void onStop()
  {
    super.onStop();
    if (this.bannerAd != null) {
      this.bannerAd.stopped = true;
    }
  }

  public static void startMainActivity(Activity activity)
  {
    activity.startActivity(MainActivity.createIntent());
  }

  @Override
  public void initActivity(Bundle savedInstanceState)
  {
    super.initActivity(savedInstanceState);
    AdUtils.refreshItemList();
    // Any exception while reading the extra or logging is swallowed, so setup still reaches the ad
    // init below.
    try
    {
      boolean fromLocalPush = getIntent().getBooleanExtra("from_Local_push", false);
      if (fromLocalPush)
        Analytics.getInstance().onEvent("push", "cooling_click");
    }
    catch (Exception e)
    {
    }
    // The 6 here is the same value that CoolingSnowActivity.startResult passes to
    // CommonResultActivity.createIntent.
    ChapingAdManager.getInstance().init(this, 6, "cooling_chaping");
  }

  @Override
  public void onScanFinished(boolean isCool, int problemCount)
  {
    // A cool result skips the snow screen and opens the result page with a hot count of 0.
    // Otherwise the snow screen gets problemCount, so 3 problems gives heat_problem_key 3.
    if (isCool) {
      CoolingSnowActivity.startResult(this, 0);
    } else {
      CoolingSnowActivity.startWithProblem(this, problemCount);
    }
    finish();
  }
}
