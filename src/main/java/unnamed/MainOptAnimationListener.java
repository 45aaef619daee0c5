package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.talrobex.battery.business.opt.MainOptActivity;
import com.superpower.good.R;

public class MainOptAnimationListener implements Animation.AnimationListener {
        public final MainOptActivity activity;
        public long pendingDelay;

        public MainOptAnimationListener(MainOptActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Reset on every start so a hidden-duration run adds nothing to totalTime when it
            // ends.
            pendingDelay = 0;
            if (activity.showDuration) {
                // One minute is the default when savedTimes is empty.
                pendingDelay = 1;
                if (activity.savedTimes.size() > 0) {
                    // Takes savedTimes entries in order, one per animation, so each item shows its own
                    // duration.
                    pendingDelay = activity.savedTimes.get(0);
                    activity.savedTimes.remove(0);
                }
                activity.boostText.setVisibility(View.VISIBLE);
                activity.boostText.setText(activity.getResources().getString(R.string.min_format, pendingDelay));
            } else {
                activity.boostText.setText("");
                activity.boostText.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Adds the value shown at start, drops the finished item from the front of the list,
            // then moves on to the next item.
            activity.totalTime += pendingDelay;
            activity.updateTimeText();
            activity.boostText.setVisibility(View.INVISIBLE);
            activity.itemViews.remove(0);
            MainOptActivity.animateNextItem(activity);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
