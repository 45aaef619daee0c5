/*
 * Flips the rubbish push setting on each click by reading the current state, storing its opposite
 * and then showing the on or off icon to match.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.settings.ResidentNotificationSettingActivity;
import com.superpower.good.R;

public class RubbishPushSwitchClickListener implements View.OnClickListener {
        public final ResidentNotificationSettingActivity.SettingAdapter.SwitchViewHolder holder;
        public RubbishPushSwitchClickListener(ResidentNotificationSettingActivity.SettingAdapter adapter, ResidentNotificationSettingActivity.SettingAdapter.SwitchViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The new value is the inverse of the state read from PushSettings, not of the icon
            // currently shown.
            boolean isOpen = !PushSettings.isRubbishPushOpen();
            PreferenceHelper.putBoolean("is_open_rubbish_push_switch", isOpen, null);
            holder.switchIcon.setImageResource(isOpen ? R.drawable.on : R.drawable.off);
        }
    }
