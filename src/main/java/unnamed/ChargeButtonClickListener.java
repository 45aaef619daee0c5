package unnamed;

import android.view.View;

import com.talrobex.battery.business.charge.ChargeProtectionActivity;

/**
 * A tap on the charge button: plays its pulse, which then opens the charge summary.
 */
public class ChargeButtonClickListener implements View.OnClickListener {
    public final ChargeProtectionActivity activity;

    public ChargeButtonClickListener(ChargeProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens here; the summary follows from the pulse animation.
        activity.chargeButton.startClickAnimation();
    }
}
