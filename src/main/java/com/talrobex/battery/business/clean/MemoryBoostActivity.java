/*
 * Wraps the base boost screen with a banner ad, launch analytics and a full-screen ad. Setup in
 * onSafeCreate runs before the base onSafeCreate, and initViews builds the banner loader. A
 * successful banner load refreshes the app list and moves the indicator text into the ad header,
 * while closing the banner empties its container. The lifecycle callbacks resume, refresh, stop
 * and destroy the banner when it exists, and new intents get the same analytics as the first one.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.sdk.R;
import com.ralrobex.sdk.boost.BaseBoostUiActivity;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.battery.home.MainActivity;

import java.util.List;

import unnamed.AdConfig;
import unnamed.AdEventListener;
import unnamed.AdLoadListener;
import unnamed.AdUtils;
import unnamed.Analytics;
import unnamed.BannerAdLoader;
import unnamed.ChapingAdManager;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.SystemUtils;

public class MemoryBoostActivity
  extends BaseBoostUiActivity
{
  /**
   * Log tag made of the simple class name followed by a fixed suffix.
   */
  public static final String logTag = StringUtils.concat(MemoryBoostActivity.class.getSimpleName(), ":alger:boost");
  @Nullable
  public BannerAdLoader bannerAd;

  public static Intent createIntent()
  {
    return new Intent(SystemUtils.app, MemoryBoostActivity.class);
  }

  public static ViewGroup getAdContainer(MemoryBoostActivity activity)
  {
    return activity.adContainer;
  }

  // Refreshes the list and moves the indicator text into the header once
  public static void refreshList(MemoryBoostActivity activity)
  {
    RecyclerView.Adapter adapter = activity.appAdapter;
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    // The visibility check makes the text move happen once: after the first call the header is
    // visible, and later calls only refresh the adapter.
    TextView headerIndicator = activity.nativeAdView.findViewById(R.id.tv_indicator_in_header);
    if (headerIndicator.getVisibility() != View.VISIBLE)
    {
      headerIndicator.setVisibility(View.VISIBLE);
      headerIndicator.setText(activity.indicatorText.getText());
      activity.indicatorText.setVisibility(View.GONE);
    }
  }

  @Override
  public void initViews()
  {
    super.initViews();
    BannerAdLoader loader = new BannerAdLoader("phone_boost_scan_banner");
    loader.container = adContainer;
    loader.loadListener = new AdLoadListener()
    {
      @Override
      public void onLoadSuccess(List<BannerAdView> list)
      {
        // Runs on each successful banner load.
        MemoryBoostActivity.refreshList(MemoryBoostActivity.this);
      }
    };
    loader.stateListener = new AdEventListener()
    {
      @Override
      public void onShow(BannerAdView view) {}

      @Override
      public void onClose(BannerAdView view)
      {
        MemoryBoostActivity.getAdContainer(MemoryBoostActivity.this).removeAllViews();
        // Also refreshes the list adapter, if there is one, after the container is emptied.
        RecyclerView.Adapter adapter = MemoryBoostActivity.this.appAdapter;
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
      }
    };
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
    this.bannerAd = loader;
  }

  @Override
  public void onBackPressed()
  {
    // Back cancels the full-screen ad and opens the main screen without calling the base back
    // handling; any failure is only logged.
    try
    {
      ChapingAdManager.getInstance().cancel();
      startActivity(MainActivity.createIntent());
    }
    catch (Throwable throwable)
    {
      Logger.error(logTag, throwable);
    }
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
  public void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (this.bannerAd != null)
    {
      this.bannerAd.resume();
      // While not cleaned the banner is only resumed; refresh(true) is called only once isCleaned
      // is true.
      if (isCleaned)
      {
        if (this.bannerAd != null) {
          this.bannerAd.refresh(true);
        }
      }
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

  @Override
  public void onSafeCreate(Bundle savedInstanceState)
  {
    // Ad item refresh, full-screen ad init and launch analytics all happen before the base
    // onSafeCreate runs.
    AdUtils.refreshItemList();
    ChapingAdManager.getInstance().init(this, 5, "phone_boost_chaping");
    handleIntent(getIntent());
    super.onSafeCreate(savedInstanceState);
  }

  /**
   * A null intent is ignored. Each flag is checked on its own, so an intent with both extras logs
   * both events, and any exception is swallowed.
   */
  public final void handleIntent(Intent intent)
  {
    if (intent == null) {
      return;
    }
    try
    {
      if (intent.getBooleanExtra("from_launcher", false)) {
        Analytics.getInstance().onEvent("speed", "open_icon");
      }
      if (intent.getBooleanExtra("from_Local_push", false)) {
        Analytics.getInstance().onEvent("push", "speed_click");
      }
    }
    catch (Exception e)
    {
    }
  }
}
