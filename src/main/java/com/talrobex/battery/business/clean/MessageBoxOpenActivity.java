/*
 * Launches the base message box opening screen and recolours it with common_blue after the base
 * setup.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.talrobex.function.messagebox.activity.BaseMessageBoxOpenActivity;
import com.superpower.good.R;

import unnamed.SystemUtils;

@RequiresApi(api=18)
public class MessageBoxOpenActivity
  extends BaseMessageBoxOpenActivity
{
  public static Intent createIntent()
  {
    return new Intent(SystemUtils.app, MessageBoxOpenActivity.class);
  }
  
  @Override
  public void initActivity(Bundle savedInstanceState)
  {
    super.initActivity(savedInstanceState);
    // Called after super.initActivity, so it runs once the base setup has finished.
    applyThemeColor(R.color.common_blue);
  }
}
