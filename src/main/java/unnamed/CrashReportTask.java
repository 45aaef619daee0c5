package unnamed;

import com.superpower.good.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends the last crash's text to the server (POST {server_base_url}crash, plain text). Once the
 * server takes it, the text is kept as crash_reported so the same crash is not sent again.
 */
public class CrashReportTask implements Runnable {
    public final String report;

    public CrashReportTask(String report) {
        this.report = report;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            // "crash" is appended directly, so server_base_url has to end with a slash.
            URL url = new URL(SystemUtils.app.getString(R.string.server_base_url) + "crash");
            connection = (HttpURLConnection) url.openConnection();
            // Both limits are 10 s. A timeout throws into the catch, and crash_reported is not
            // written.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            byte[] body = report.getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // Any 2xx counts as accepted, for example 204 / 100 = 2. Any other code leaves
            // crash_reported unwritten, so the same report can go out again.
            if (code / 100 != 2) {
                Logger.log("CrashReportTask", "upload refused: " + code);
                return;
            }
            // This is written only after the server accepted the report, and it replaces any
            // earlier file with this report's bytes.
            try (FileOutputStream out = new FileOutputStream(new File(StoragePathUtil.getRootDir(), "crash_reported"))) {
                out.write(body);
            }
        } catch (Exception e) {
            Logger.logException("CrashReportTask", e);
        } finally {
            // connection stays null when building the URL or opening the connection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
