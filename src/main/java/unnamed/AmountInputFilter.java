package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.talrobex.battery.business.m.luckymoney.mymoney.AlipayWithdrawActivity;

/**
 * Keeps the amount field a money amount: digits with at most one point and two decimals.
 */
public class AmountInputFilter implements InputFilter {
    public final AlipayWithdrawActivity activity;

    public AmountInputFilter(AlipayWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be after the edit, so pastes and deletions are checked too.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0,2})?")) {
            // null keeps the edit as typed; "" drops it. "12.34" and an empty field pass, "12.345"
            // and "1.2.3" do not.
            return null;
        }
        return "";
    }
}
