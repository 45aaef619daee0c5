package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Runs off the main thread (AdUtils.preloadAds) and hands the general-ad items to the callback;
 * no ad network loads ads ahead in this build.
 */
public class AdLoadTask implements Runnable {
    public final Context context;
    public final AdLoadCallback callback;
    public final List<AdItem> items;

    public AdLoadTask(Context context, AdLoadCallback callback, List<AdItem> items) {
        this.context = context;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        // Runs on whatever thread runs the task, so the callback must post to the main thread
        // before touching views.
        callback.onLoadFinished(items);
    }
}
