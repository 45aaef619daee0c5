/*
 * Shows a cooling result header whose title counts down in whole seconds and, when the countdown
 * ends, switches to a finished title and a more-functions action label. The inner timer writes to
 * the card's views only while the inherited initialized flag is false.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.superpower.good.R;

public class CoolingResultCard extends CommonResultHeader {

    public TextView titleView;
    public TextView actionView;
    public ImageView checkIcon;
    public ImageView icon;
    public CoolingCountdownTimer countdownTimer;

    public CoolingResultCard(Context context, ViewGroup parent, int from, Bundle bundle) {
        super(context, parent, from, bundle);
    }

    public class CoolingCountdownTimer extends CountDownTimer {

        public CoolingCountdownTimer(long second) {
            // Seconds become milliseconds with one tick per second, so passing 5 runs the timer
            // for 5000 ms.
            super(second * 1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!initialized) {
                // Integer division drops the fraction, so 4999 ms remaining displays as 4.
                titleView.setText(context.getString(R.string.common_result_second_replace, millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (!initialized) {
                titleView.setText(R.string.common_result_cooling_finish);
                actionView.setText(R.string.common_result_more_func);
            }
        }
    }
}
