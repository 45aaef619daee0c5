package unnamed;

import com.talrobex.battery.business.charge.ChargeProtectionActivity;

/**
 * What the charge button reports to: the charge screen it opens the summary from.
 */
public class ChargeButtonCallback {
    /**
     * A strong reference: the screen stays alive as long as this callback does.
     */
    public final ChargeProtectionActivity context;

    public ChargeButtonCallback(ChargeProtectionActivity context) {
        this.context = context;
    }
}
