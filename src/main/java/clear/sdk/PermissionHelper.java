package clear.sdk;

import android.content.Context;

import com.qihoo.cleandroid.sdk.utils.OpLog;

/**
 * Asks for leave to upload the records of events that a Flags switch holds back; until it is
 * given, the records stay on the device.
 */
public class PermissionHelper {

    public static void request(Context context, String[] events) {
        // Writes one log line for each held-back event.
        for (String event : events) {
            OpLog.log(2, "cl", "upload held back: " + event, "clear_sdk_trash_clear");
        }
    }
}
