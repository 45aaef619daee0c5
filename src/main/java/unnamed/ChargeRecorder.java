package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrobex.battery.business.charge.chargerecord.PowerChargeDetail;
import com.talrobex.battery.business.service.TalrobexService;
import com.talrobex.battery.pctrl.batterystate.BatteryInfo;

import java.util.ArrayList;

/**
 * Follows the charge state from the battery broadcasts TalrobexService registers it for: keeps
 * each charge (start and end time and level, the time of each level step) in the charge history
 * when the charger is pulled, counts the lock page shown during a charge as a charge maintenance,
 * and when a charge starts with the lock page switched on asks the main screen to show it. On a level
 * change it re-posts the resident notification and (when switched on) the battery bar.
 */
public class ChargeRecorder {

    /**
     * FULL counts as charging. Only NOT_CHARGE ends a charge.
     */
    public enum ChargeState { NOT_CHARGE, CHARGING, FULL }

    /**
     * Built eagerly. The running charge lives only in memory and is lost with the process.
     */
    private static final ChargeRecorder INSTANCE = new ChargeRecorder();

    public static ChargeRecorder getInstance() {
        return INSTANCE;
    }

    public ChargeState chargeState = ChargeState.NOT_CHARGE;
    public BatteryReceiver receiver;

    /** The running charge: its start (0 when none), start level, last level and level-step times. */
    public long chargeStartTime;
    public int chargeStartLevel;
    public int lastLevel;
    public ArrayList<Long> samples = new ArrayList<>();
    /** The level the resident notification and the battery bar were last re-posted for. */
    public int shownLevel;

    /** Records a charge maintenance at time for the running charge (or alone when none runs). */
    public void record(long time) {
        // With no charge running (start 0), the maintenance starts and ends at the same time.
        new ChargeMaintainManager(SystemUtils.app).addMaintainTime(chargeStartTime != 0 ? chargeStartTime : time, time);
    }

    /** Updates the charge state from each ACTION_BATTERY_CHANGED. */
    public class BatteryReceiver extends BroadcastReceiver {

        public BatteryReceiver(Object unused) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BatteryInfo info = new BatteryInfo(intent);
            // A charging reading with status 3 counts as FULL.
            ChargeState state = !info.charging ? ChargeState.NOT_CHARGE
                    : info.status == 3 ? ChargeState.FULL : ChargeState.CHARGING;
            long now = System.currentTimeMillis();
            // Both notifications show the level read when posted; the one sent at registration
            // is already shown (or is about to be, by DelayedStartTask).
            if (!isInitialStickyBroadcast() && info.level != shownLevel) {
                ServiceStarter.start(TalrobexService.createShowNotificationIntent());
                ServiceStarter.startBatteryBar();
            }
            // This is updated on the sticky reading too, so the first real change is compared
            // against it.
            shownLevel = info.level;
            // Charge starts when the previous state was NOT_CHARGE and this reading is charging or
            // full.
            if (chargeState == ChargeState.NOT_CHARGE && state != ChargeState.NOT_CHARGE) {
                chargeStartTime = now;
                chargeStartLevel = info.level;
                lastLevel = info.level;
                // A new list rather than clear(), because the previous list was handed to the
                // saved charge detail.
                samples = new ArrayList<>();
                // The reading sent at registration is not a charger being plugged in.
                if (!isInitialStickyBroadcast() && LockScreenManager.Holder.INSTANCE.isEnabled()) {
                    Intent pop = new Intent(context.getPackageName() + "open_charge_pop_activity_action");
                    pop.setPackage(context.getPackageName());
                    context.sendBroadcast(pop);
                }
            } else if (state != ChargeState.NOT_CHARGE && info.level != lastLevel) {
                lastLevel = info.level;
                samples.add(now);
            } else if (state == ChargeState.NOT_CHARGE && chargeStartTime != 0) {
                PowerChargeDetail detail = new PowerChargeDetail();
                detail.startTime = chargeStartTime;
                detail.endTime = now;
                detail.duration = now - chargeStartTime;
                detail.timestamp = now;
                detail.startLevel = chargeStartLevel;
                detail.endLevel = info.level;
                detail.samples = samples;
                new ChargeDayDbHelper(context).addCharge(detail);
                chargeStartTime = 0;
            }
            // The state is set last so the checks above compare against the previous reading.
            chargeState = state;
        }
    }
}
