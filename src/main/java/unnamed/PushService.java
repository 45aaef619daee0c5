package unnamed;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * The OPPO (HeyTap MCS) push client: the app's key and secret, the register callback, and the
 * commands sent to the phone's MCS service.
 */
public class PushService {

    /**
     * INSTANCE is built once, on first use of Holder, by class loading.
     */
    public static class Holder {
        public static final PushService INSTANCE = new PushService();
    }

    /**
     * These are filled from outside; with context null, isSupported is false and sendCommand only
     * logs the failure.
     */
    public Context context;
    public String appKey;
    public String appSecret;
    public RegisterCallback callback;

    /**
     * The MCS service's package. The push SDK keeps it DES-wrapped (see AdUtils.desDecrypt) and
     * that value is not part of this app, so no MCS service is found and push reports -2.
     */
    public String getMcsPackageName() {
        return "";
    }

    /** The action the MCS service listens to; hidden like the package name. */
    public String getMcsAction() {
        return "";
    }

    /** Whether the phone has an MCS service new enough to register with. */
    public boolean isSupported() {
        String mcsPackage = getMcsPackageName();
        return context != null && AdUtils.isPackageInstalled(context, mcsPackage)
                && AdUtils.getVersionCode(context, mcsPackage) >= 1012;
    }

    /** Sends a command (12289: register) to the MCS service; its answer comes back as an intent. */
    public void sendCommand(int command, String params, JSONObject extra) {
        try {
            Intent intent = new Intent();
            intent.setAction(getMcsAction());
            intent.setPackage(getMcsPackageName());
            intent.putExtra("type", command);
            intent.putExtra("params", params);
            intent.putExtra("appPackage", context.getPackageName());
            intent.putExtra("appKey", appKey);
            intent.putExtra("appSecret", appSecret);
            if (extra != null) {
                // extra travels as its JSON text and is left out when null.
                intent.putExtra("extra", extra.toString());
            }
            context.startService(intent);
        } catch (Exception e) {
            PushLog.e("sendCommand--Exception" + e.getMessage());
        }
    }
}
