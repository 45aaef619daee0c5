package unnamed;

import org.json.JSONObject;

/**
 * The server's answer about a red-envelope task: whether it succeeded, its code and message, and
 * the task's app (display name and package file name).
 */
public class AppInfo {
    public boolean success;
    public int code;
    public String message;
    public String name;
    public String apkName;

    /** A null or malformed answer gives a failed info with code -1. */
    public static AppInfo parse(String json) {
        AppInfo info = new AppInfo();
        info.code = -1;
        // Strings start empty rather than null, so callers may use them without checks.
        info.message = "";
        info.name = "";
        info.apkName = "";
        if (json == null) {
            return info;
        }
        try {
            JSONObject object = new JSONObject(json);
            // The opt getters do not throw: missing keys give false, -1 or an empty string.
            info.success = object.optBoolean("success");
            info.code = object.optInt("code", -1);
            info.message = object.optString("message");
            info.name = object.optString("name");
            info.apkName = object.optString("apkName");
        } catch (Exception e) {
            Logger.log("red_envelope_log", "bad app info " + json);
        }
        return info;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AppInfo{" + code + ", " + message + "}";
    }
}
