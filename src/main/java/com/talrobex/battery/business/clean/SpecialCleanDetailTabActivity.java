/*
 * Adds only an intent factory for the base detail tab screen, carrying a type code under type and
 * the chosen CategoryInfo under data.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;

import com.ralrobex.sdk.wxqq.BaseSpecialCleanDetailTabActivity;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import unnamed.SystemUtils;

public class SpecialCleanDetailTabActivity
  extends BaseSpecialCleanDetailTabActivity
{
  public static Intent createIntent(int type, CategoryInfo categoryInfo)
  {
    Intent intent = new Intent(SystemUtils.app, SpecialCleanDetailTabActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("data", categoryInfo);
    return intent;
  }
}
