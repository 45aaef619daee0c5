package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * The event reporting client: its engine thread, the start of the report worker, and the upload.
 */
public class ReportClient {
    public final Context context;
    public final LogEngine engine;

    public ReportClient(Context context) {
        this.context = context;
        this.engine = new LogEngine();
    }

    /** Starts the report of this launch; it is tried until it gets through. */
    public void start() {
        ExpiringTask task = new ExpiringTask(context, engine, AppGlobals.configStore);
        engine.schedule(task.host, 0);
    }

    /** Posts the report as JSON; true when the server answers code 0. */
    public boolean send(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 10 s each for connect and read, so a hung server fails the call instead of blocking
            // the caller.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Non-2xx counts as failure before reading; getInputStream would throw on 4xx and 5xx
            // anyway.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                // A missing code reads as -1, so only an explicit 0 counts; a non-JSON body
                // throws.
                return new JSONObject(SystemUtils.readStream(in)).optInt("code", -1) == 0;
            }
        } finally {
            // Runs on every path, including thrown exceptions.
            connection.disconnect();
        }
    }
}
