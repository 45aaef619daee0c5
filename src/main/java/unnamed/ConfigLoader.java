package unnamed;

import com.superpower.good.R;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pulls one named config from the config server (base address: string resource
 * server_base_url): POSTs buildParams() as JSON to "config/" + getConfigKey() and hands the
 * answer's "data" object to onResult on the main thread. Run it on a worker thread.
 */
public abstract class ConfigLoader implements LoadTask {

    public abstract JSONObject buildParams();

    public abstract String getConfigKey();

    /** isSuc is false when the server can't be reached or answers with a code other than 0. */
    public abstract boolean onResult(boolean isSuc, JSONObject result);

    @Override
    public void run() {
        // These stay false and null unless a 200 answer is read and parsed.
        boolean isSuc = false;
        JSONObject result = null;
        HttpURLConnection connection = null;
        try {
            // For example, key "ad" posts to the base address + "config/ad".
            URL url = new URL(SystemUtils.app.getString(R.string.server_base_url) + "config/" + getConfigKey());
            byte[] body = buildParams().toString().getBytes("UTF-8");
            connection = (HttpURLConnection) url.openConnection();
            // Connect and read have 10 s each, so a call can block for about 20 s.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                JSONObject json;
                try (InputStream in = connection.getInputStream()) {
                    json = new JSONObject(SystemUtils.readStream(in));
                }
                // A missing code reads as -1 and fails. "data" is still passed on even when the
                // code is not 0.
                isSuc = json.optInt("code", -1) == 0;
                result = json.optJSONObject("data");
            }
        } catch (Exception e) {
            Logger.logException("ad_log", e);
        } finally {
            if (connection != null) {
                // Disconnected on every path, including after an exception.
                connection.disconnect();
            }
        }
        final boolean success = isSuc;
        final JSONObject data = result;
        // onResult is called exactly once per run, even after an exception, with data null on
        // failure.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The boolean onResult returns is ignored here.
                onResult(success, data);
            }
        });
    }
}
