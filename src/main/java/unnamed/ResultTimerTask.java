package unnamed;

import com.talrobex.battery.business.opt.MainOptActivity;

import java.util.TimerTask;

/**
 * After the result has shown a moment, fades the top part out on the main thread (which then
 * opens the result page).
 */
public class ResultTimerTask extends TimerTask {
    public final MainOptActivity activity;

    public ResultTimerTask(MainOptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A TimerTask runs on the timer's own thread, but views may only be touched on the main
        // thread, hence the post.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                MainOptActivity.fadeOutTopContainer(activity);
            }
        });
    }
}
