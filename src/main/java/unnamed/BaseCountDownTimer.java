package unnamed;

import android.os.CountDownTimer;

/**
 * A countdown that can be started and stopped and tells whether it runs; subclasses act on
 * {@link #onFinish}.
 */
public abstract class BaseCountDownTimer {
    public final long millisInFuture;
    public final long countDownInterval;
    public CountDownTimer timer;
    public boolean running;

    public BaseCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void startTimer() {
        // Stops any running countdown first, so a restart begins the full time again.
        stopTimer();
        running = true;
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Cleared before the subclass runs, so its onFinish may start the timer again.
                running = false;
                BaseCountDownTimer.this.onFinish();
            }
        };
        timer.start();
    }

    public void stopTimer() {
        if (timer != null) {
            // A cancelled timer never reaches onFinish.
            timer.cancel();
            timer = null;
        }
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public abstract void onFinish();
}
