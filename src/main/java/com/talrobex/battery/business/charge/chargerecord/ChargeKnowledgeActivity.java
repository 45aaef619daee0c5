/*
 * A screen that shows the fixed charge_knowledge_activity layout, after turning off the base
 * status-bar fitting flag and recording itself as the current activity.
 */
package com.talrobex.battery.business.charge.chargerecord;

import android.os.Bundle;

import com.talrobex.framework.base.BaseFrameActivity;
import com.superpower.good.R;

public class ChargeKnowledgeActivity
  extends BaseFrameActivity
{
  @Override
  public void onSafeCreate(Bundle savedInstanceState)
  {
    this.fitStatusBar = false;
    this.currentActivity = this;
    setContentView(R.layout.charge_knowledge_activity);
  }
}
