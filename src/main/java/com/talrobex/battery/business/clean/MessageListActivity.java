/*
 * Shows the notification list from the base class with a banner ad, then switches to a result view
 * when cleaning ends. initActivity builds the banner loader, onResume and onStop drive it, and
 * onDestroy cancels the full-screen ad before the base teardown. showCleanResult recolours the
 * screen, hides the list and picks one of three result fragments, based on the cleaned count and
 * whether a full-screen ad is already rendered.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.battery.business.result.fragment.CommonResultFragment;
import com.talrobex.battery.business.result.fragment.ResultAnimFragment;
import com.talrobex.battery.business.result.fragment.ScreenAdFragment;
import com.talrobex.framework.base.BaseFragment;
import com.talrobex.function.messagebox.activity.BaseMessageListActivity;
import com.superpower.good.R;

import unnamed.AdConfig;
import unnamed.BannerAdListener;
import unnamed.BannerAdLoader;
import unnamed.ChapingAdManager;
import unnamed.SystemUtils;

@RequiresApi(api=18)
public class MessageListActivity
  extends BaseMessageListActivity
{
  public BannerAdLoader bannerAd;

  public static ViewGroup getAdContainer(MessageListActivity activity)
  {
    return activity.adContainer;
  }

  /**
   * The two factories set different extras, from_box here and need_refresh in the next one;
   * neither sets both.
   */
  public static Intent createIntentFromBox(boolean fromBox)
  {
    Intent intent = new Intent(SystemUtils.app, MessageListActivity.class);
    intent.putExtra("from_box", fromBox);
    return intent;
  }

  public static Intent createIntentForRefresh(boolean needRefresh)
  {
    Intent intent = new Intent(SystemUtils.app, MessageListActivity.class);
    intent.putExtra("need_refresh", needRefresh);
    return intent;
  }

  @Override
  public void initView()
  {
    super.initView();
    // Blue while listing; showCleanResult switches to colorPrimary.
    applyThemeColor(R.color.common_blue);
  }

  @Override
  public void showCleanResult(int count)
  {
    applyThemeColor(R.color.colorPrimary);
    this.adapter.notifyDataSetChanged();
    this.cleaned = true;
    Bundle bundle = new Bundle();
    bundle.putInt("extra_notification_count", count);
    bundle.putInt("extra_page_type", 4);
    this.resultLayout.setVisibility(View.VISIBLE);
    this.listLayout.setVisibility(View.GONE);
    this.titleBar.setBackgroundResource(R.color.colorPrimary);
    BaseFragment fragment;
    // Order of choice: zero cleaned shows the animation fragment; otherwise a rendered full-screen
    // ad shows ScreenAdFragment, and if there is none, CommonResultFragment. For example, a count
    // of 5 with no rendered ad gives CommonResultFragment.
    if (count == 0)
    {
      fragment = new ResultAnimFragment();
      fragment.setArguments(bundle);
    }
    else if (ChapingAdManager.getInstance().renderedAd != null)
    {
      fragment = ScreenAdFragment.newInstance(bundle);
    }
    else
    {
      fragment = CommonResultFragment.newInstance(bundle);
    }
    showFragment(fragment, true);
  }
  
  @Override
  public void onDestroy()
  {
    // Cancels the full-screen ad before the base teardown.
    ChapingAdManager.getInstance().cancel();
    super.onDestroy();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    this.bannerAd.resume();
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
  public void initActivity(Bundle savedInstanceState)
  {
    super.initActivity(savedInstanceState);
    // The banner loader is created here rather than in initView, and is assigned to bannerAd only
    // after its config is set.
    BannerAdLoader loader = new BannerAdLoader("notification_clean_scan_banner");
    loader.adListener = new BannerAdListener()
    {
      @Override
      public void onAdClosed(BannerAdView view)
      {
        // Closing the banner empties its container.
        MessageListActivity.getAdContainer(MessageListActivity.this).removeAllViews();
      }
    };
    loader.container = this.adContainer;
    AdConfig config = new AdConfig();
    config.activity = this;
    config.adStyle = 0;
    config.extras = null;
    config.showLogo = true;
    config.adCount = 1;
    config.maxCount = 1;
    config.height = -2;
    config.width = -1;
    config.timeout = 5000;
    config.showClose = true;
    config.videoAutoPlay = true;
    config.muted = true;
    config.marginBottom = 0;
    config.marginTop = 0;
    config.fullScreen = false;
    config.darkMode = false;
    config.preload = false;
    config.cornerRadius = 0;
    config.lazyLoad = false;
    loader.config = config;
    this.bannerAd = loader;
  }
}
