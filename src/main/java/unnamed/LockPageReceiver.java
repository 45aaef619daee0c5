package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrobex.battery.business.lockscreen.page.ChargeOnDialog;

/**
 * Local "lock_page_showing" broadcast: another lock page takes over, so this one closes.
 */
public class LockPageReceiver extends BroadcastReceiver {
    public final ChargeOnDialog dialog;

    public LockPageReceiver(ChargeOnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every intent received closes the page, and its extras are not read.
        ChargeOnDialog.closeFromGesture(dialog, true);
    }
}
