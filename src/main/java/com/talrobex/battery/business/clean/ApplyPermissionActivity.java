/*
 * Sets the look of the permission guide screen: a builder is filled with theme colour, background,
 * title colour and button text resources, then turned into the config the base activity uses.
 */
package com.talrobex.battery.business.clean;

import androidx.core.content.ContextCompat;

import com.ralrobex.sdk.explain.BaseApplyPermissionActivity;
import com.superpower.good.R;

import unnamed.PermissionGuideConfig;

public class ApplyPermissionActivity
  extends BaseApplyPermissionActivity
{
  @Override
  public PermissionGuideConfig createGuideConfig()
  {
    PermissionGuideConfig.Builder builder = new PermissionGuideConfig.Builder();
    builder.themeColorRes = R.color.colorPrimary;
    builder.backgroundRes = R.drawable.permission_bg;
    builder.titleColorRes = R.color.white;
    builder.buttonTextRes = R.string.grant_permission;
    // Unlike the resource ids above, this is the resolved colour value of colorPrimary.
    builder.themeColor = ContextCompat.getColor(this, R.color.colorPrimary);
    return new PermissionGuideConfig(builder);
  }
}
