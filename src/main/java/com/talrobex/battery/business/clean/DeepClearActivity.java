/*
 * Hosts the deep clean flow from the base class. It sets up a full-screen ad at start and, once
 * clearing ends, passes the cleared size to result page type 7. Exit cancels that ad and finishes,
 * reopening the main screen only for notification launches.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.sdk.deep.BaseDeepClearActivity;
import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.battery.home.MainActivity;

import unnamed.ChapingAdManager;
import unnamed.SystemUtils;

public class DeepClearActivity
  extends BaseDeepClearActivity
{
  public static Intent createIntent()
  {
    return new Intent(SystemUtils.app, DeepClearActivity.class);
  }

  @Override
  public void onExit()
  {
    // Opened from a notification, the main screen is brought back (clear-top, single-top)
    // rather than stacked again.
    if (getIntent().getBooleanExtra("from_notify", false))
    {
      Intent intent = MainActivity.createIntent();
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intent);
    }
    ChapingAdManager.getInstance().cancel();
    finish();
  }

  @Override
  public void initActivity(Bundle savedInstanceState)
  {
    super.initActivity(savedInstanceState);
    // Type 7 matches the result page opened in onClearFinished; no ad placement name is given
    // here.
    ChapingAdManager.getInstance().init(this, 7, "");
  }

  @Override
  public void onClearFinished(long trashSize)
  {
    Bundle bundle = new Bundle();
    bundle.putLong("extra_deep_clean_trash_size", trashSize);
    startActivity(CommonResultActivity.createIntent(7, bundle));
    finish();
  }
}
