package unnamed;

import android.content.Intent;

/**
 * Starts a service without letting a refused start (background limits, missing service) crash the
 * caller.
 */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static boolean start(Intent intent) {
        try {
            return SystemUtils.app.startService(intent) != null;
        } catch (Exception e) {
            Logger.logException("ServiceStarter", e);
            return false;
        }
    }
}
