/*
 * The step after a scan that found heat problems. It logs completion and hands off to the shared
 * result page, or to the main screen on back; startWithProblem is how it is launched.
 */
package com.talrobex.battery.business.clean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.sdk.cooling.BaseSnowActivity;
import com.talrobex.battery.business.result.CommonResultActivity;

import unnamed.Analytics;

public class CoolingSnowActivity
  extends BaseSnowActivity
{
  /**
   * Opens result page type 6 with the hot count in a bundle and finishes the calling activity.
   */
  public static void startResult(Activity activity, int hotCount)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("extra_hot_count", hotCount);
    activity.startActivity(CommonResultActivity.createIntent(6, bundle));
    activity.finish();
  }

  public static void startWithProblem(Activity activity, int heatProblem)
  {
    Intent intent = new Intent();
    intent.setClass(activity, CoolingSnowActivity.class);
    intent.putExtra("heat_problem_key", heatProblem);
    activity.startActivity(intent);
  }

  @Override
  public void initActivity(Bundle savedInstanceState)
  {
    super.initActivity(savedInstanceState);
    Analytics.getInstance().onEvent("cooling", "done");
  }

  @Override
  public void onBackPressed()
  {
    CoolingDownActivity.startMainActivity(this);
    super.onBackPressed();
  }
}
