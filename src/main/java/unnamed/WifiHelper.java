package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Reads and switches Wi-Fi.
 */
public class WifiHelper {
    public final WifiManager wifiManager;

    public WifiHelper(Context context) {
        // The application context keeps the manager from holding an activity; null where the
        // device has no Wi-Fi service.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** WifiManager's WIFI_STATE_*; unknown (4) without Wi-Fi. */
    public int getWifiState() {
        return wifiManager == null ? WifiManager.WIFI_STATE_UNKNOWN : wifiManager.getWifiState();
    }

    public void setWifiEnabled(boolean enabled) {
        // Without Wi-Fi nothing happens, and the result of setWifiEnabled is dropped.
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(enabled);
        }
    }
}
