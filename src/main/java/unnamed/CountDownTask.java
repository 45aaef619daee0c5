package unnamed;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.view.CountDownButton;

import java.util.TimerTask;

/**
 * One second of the code button's countdown: shows the seconds left, and at 0 stops the timer and
 * lets the button be tapped again.
 */
public class CountDownTask extends TimerTask {
    public final CountDownButton button;

    public CountDownTask(CountDownButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // The view changes below are posted through MainHandler rather than made on the timer's
        // thread that runs this task.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The current value is shown and then decremented. Starting at 60, the text reads
                // 60 down to 1, and the tick after 1 resets the button.
                if (button.countDownSeconds > 0) {
                    button.setText(button.getContext().getString(R.string.cmgame_sdk_count_down, button.countDownSeconds));
                    button.countDownSeconds--;
                    return;
                }
                // A tick already posted may still arrive after the timer was cancelled and nulled,
                // so the null check guards the second pass.
                if (button.timer != null) {
                    button.timer.cancel();
                    button.timer = null;
                }
                button.setText(R.string.cmgame_sdk_obtain_code);
                button.setTextColor(Color.WHITE);
                button.setBackground(ContextCompat.getDrawable(button.getContext(), R.drawable.cmgame_sdk_common_submit_enable));
                button.setClickable(true);
            }
        });
    }
}
