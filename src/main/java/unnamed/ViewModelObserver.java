package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.Observer;

import com.superpower.good.R;

/**
 * Shows or hides the main screen's floating ad icon.
 */
public class ViewModelObserver implements Observer<Boolean> {
    public final Activity activity;

    public ViewModelObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean show) {
        // Null (nothing posted yet) and false both hide the icon.
        activity.findViewById(R.id.iv_ad_icon).setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE);
    }
}
