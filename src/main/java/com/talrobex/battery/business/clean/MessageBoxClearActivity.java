/*
 * Runs the base message box clean and, when it finishes, opens the message list with the cleaned
 * count and the from_box flag, using a slide transition, then closes itself.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;

import androidx.annotation.RequiresApi;

import com.talrobex.function.messagebox.activity.BaseMessageBoxClearActivity;
import com.superpower.good.R;

import unnamed.SystemUtils;

@RequiresApi(18)
public class MessageBoxClearActivity
  extends BaseMessageBoxClearActivity
{
  public static Intent createIntent(boolean fromBox)
  {
    Intent intent = new Intent(SystemUtils.app, MessageBoxClearActivity.class);
    intent.putExtra("from_box", fromBox);
    return intent;
  }

  @Override
  public void onCleanFinished()
  {
    Intent intent = new Intent(this, MessageListActivity.class);
    intent.putExtra("clean_msg_count", this.cleanMsgCount);
    intent.putExtra("from_box", this.fromBox);
    startActivity(intent);
    // Called right after startActivity so the transition applies to this switch.
    overridePendingTransition(R.anim.right_enter_anim, R.anim.left_exit_anim);
    finish();
  }
}
