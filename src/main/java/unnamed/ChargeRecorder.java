package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrobex.battery.pctrl.batterystate.BatteryInfo;

/**
 * Follows the charge state from the battery broadcasts TalrobexService registers it for, and
 * keeps the time the phone was last seen charging.
 */
public class ChargeRecorder {

    public enum ChargeState { NOT_CHARGE, CHARGING, FULL }

    private static final ChargeRecorder INSTANCE = new ChargeRecorder();

    public static ChargeRecorder getInstance() {
        return INSTANCE;
    }

    public ChargeState chargeState = ChargeState.NOT_CHARGE;
    public BatteryReceiver receiver;

    /** Stores time as the last moment the phone was seen charging. */
    public void record(long time) {
        PreferenceHelper.putLong("charge_record_time", time, null);
    }

    /** Updates the charge state from each ACTION_BATTERY_CHANGED; entering a charge records it. */
    public class BatteryReceiver extends BroadcastReceiver {

        public BatteryReceiver(Object unused) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BatteryInfo info = new BatteryInfo(intent);
            ChargeState state = !info.charging ? ChargeState.NOT_CHARGE
                    : info.status == 3 ? ChargeState.FULL : ChargeState.CHARGING;
            if (state != chargeState) {
                chargeState = state;
                if (state != ChargeState.NOT_CHARGE) {
                    record(System.currentTimeMillis());
                }
            }
        }
    }
}
