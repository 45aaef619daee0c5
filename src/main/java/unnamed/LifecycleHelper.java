package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Holds back a screen's first app scan until the user has given usage access (needed on Android
 * 8 and later to see other apps): it opens the access settings and starts the scan when the
 * screen is back in front.
 */
public class LifecycleHelper {

    /** What the helper starts; each is ignored unless the screen overrides it. */
    public interface LifecycleListener {
        default void startScan() {
        }

        default void onCoolingRequested() {
        }
    }

    public final Activity activity;
    public LifecycleListener listener;
    /** Set while the settings screen is open for the deferred scan. */
    public boolean waitingForAccess;
    /** Whether checkAndHandle may hold a request back for usage access. */
    public boolean enabled = true;

    public LifecycleHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when the scan must wait: usage access is missing, so the settings screen is opened.
     */
    public boolean shouldDefer() {
        // Before Android 8, or with access already given, nothing is deferred.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || SystemUtils.hasUsageStatsPermission(activity)) {
            return false;
        }
        try {
            // If the settings screen cannot be opened, the caller goes on now. waitingForAccess
            // stays false, so nothing fires later.
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } catch (Exception e) {
            Logger.error("LifecycleHelper", e);
            return false;
        }
        // This is set only once the screen has opened, so refresh and onResume act only on a real
        // deferral.
        waitingForAccess = true;
        return true;
    }

    /**
     * For a screen's request (the cooling one): true when the helper holds it back for usage
     * access; false when the caller goes on now.
     */
    public boolean checkAndHandle() {
        // With enabled false, nothing is held back and no settings screen opens.
        return enabled && shouldDefer();
    }

    /** Back in front: a request held back by checkAndHandle goes on, with what access there is. */
    public void refresh() {
        // refresh and onResume share one flag. Whichever runs first uses up the deferral, and the
        // other then does nothing.
        if (waitingForAccess) {
            // The flag is cleared before the listener is called, so a second resume cannot start
            // the request again.
            waitingForAccess = false;
            if (listener != null) {
                listener.onCoolingRequested();
            }
        }
    }

    /** Back from the settings screen: the deferred scan starts, with what access there is. */
    public void onResume() {
        if (waitingForAccess) {
            waitingForAccess = false;
            if (listener != null) {
                listener.startScan();
            }
        }
    }
}
