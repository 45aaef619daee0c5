package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the app's living activities, newest last.
 */
public final class AppStatusTracker implements Application.ActivityLifecycleCallbacks {
    private static AppStatusTracker INSTANCE = new AppStatusTracker();

    public final List<Activity> activities = new ArrayList<>();
    public Activity currentActivity;
    /** True while at least one activity is started (the app is in the foreground). */
    public boolean started;
    private int startedCount;

    public static AppStatusTracker getInstance() {
        return INSTANCE;
    }

    /** A fresh tracker for an application that starts. */
    public static AppStatusTracker newInstance() {
        // From here on, getInstance() returns this new, empty tracker.
        INSTANCE = new AppStatusTracker();
        return INSTANCE;
    }

    /** The living activities, newest (top) first. */
    public List<Activity> getActivities() {
        // A copy, so callers may change it while activities come and go.
        List<Activity> list = new ArrayList<>(activities);
        Collections.reverse(list);
        return list;
    }

    public void finishAllActivities() {
        // Iterates a copy, because finishing can lead to onActivityDestroyed removing from the
        // list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counted, not flagged, because the next activity starts before the previous one stops.
        startedCount++;
        started = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at 0 so a stop without a matching start cannot go negative.
        startedCount = Math.max(0, startedCount - 1);
        started = startedCount > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        // Cleared only when it is the destroyed one, so a newer current activity stays.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
