package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls tracking URLs (a GET whose answer is not read further) on a background thread.
 */
public class UrlReporter {

    public static class Holder {
        public static final UrlReporter INSTANCE = new UrlReporter();
    }

    /** Requests the URL; what is logged names the event by desc. */
    public void report(final String url, final String desc) {
        // Each report starts its own thread, named "url-report", so calls never wait on each
        // other.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // openConnection alone sends nothing; the request goes out when
                    // getResponseCode is called.
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    Logger.debug("url_report", desc, url, connection.getResponseCode());
                } catch (Exception e) {
                    Logger.warn("url_report", desc, url, e.toString());
                } finally {
                    // Null when the URL fails to parse or to open.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "url-report").start();
    }
}
