package unnamed;

import android.app.Activity;

import com.talrobex.battery.home.MainActivity;

import java.lang.ref.WeakReference;

/**
 * Takes the splash ad's small zoom-out view off the page that showed it. The page is held weakly so
 * a closed page is not kept in memory by the ad.
 */
public class SplashClickEyeHelper {
    public final WeakReference<Activity> activityRef;

    public SplashClickEyeHelper(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void removeZoomOutLayer() {
        // Null once the page has been collected; instanceof is then false and nothing is removed.
        Activity activity = activityRef.get();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            AdUtils.removeFromParent(mainActivity.zoomOutLayer);
            // Dropped so the main screen no longer holds the removed layer.
            mainActivity.zoomOutLayer = null;
        }
    }
}
