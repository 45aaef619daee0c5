package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Work done once the main screen is up: pulls the remote ad configs that are due, schedules
 * auto-cooling when it is switched on, loads the plug-ins that pass their signature check, and asks for the notification permission the charge and
 * status notices need (Android 13 and later).
 */
public class StartupHelper {

    public static void start(Activity activity) {
        // Passing null asks for the tasks of every config that is due; each one is queued with no
        // delay instead of running here.
        for (LoadTask task : AdsConfigManager.InstanceHolder.instance.createLoadTasks(null)) {
            DelayedHandler.instance.postDelayed(task, 0);
        }
        AutoCoolManager.getInstance().scheduleAutoCooling();
        // the bundled process whitelist joins the scan's whitelist
        AdUtils.registerBenchmarkWhitelist();
        // Uses the application context, so loading the plug-ins does not keep the activity alive.
        final PluginHost pluginHost = new PluginHost(activity.getApplicationContext());
        DelayedHandler.instance.postDelayed(pluginHost::loadAll, 0);
        // The runtime notification permission exists only from Android 13 (TIRAMISU); earlier
        // versions grant it at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 is what the activity's permission result receives.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }
}
