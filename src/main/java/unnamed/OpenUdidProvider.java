package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenUdidProvider extends BaseInfoProvider {

    public final Context context;

    public OpenUdidProvider(Context context) {
        super(false, false);
        this.context = context;
    }

    /**
     * Writes "clientudid" into json, using the value from "snssdk_openudid" preferences; when there
     * is none yet, a new one (or the one kept in clientudid.dat) is written back. Always returns true.
     */
    @Override
    public boolean collect(JSONObject json) throws JSONException {
        SharedPreferences prefs = context.getSharedPreferences("snssdk_openudid", Context.MODE_PRIVATE);
        String currUdid = prefs.getString("clientudid", null);
        if (TextUtils.isEmpty(currUdid)) {
            try {
                currUdid = UUID.randomUUID().toString();
                currUdid = saveToFile("clientudid.dat", currUdid);
            } catch (Exception e) {

            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("clientudid", currUdid);
            editor.apply();
        }
        json.put("clientudid", currUdid);
        return true;
    }

}
