package unnamed;

import com.superpower.good.R;

/**
 * Where and how often the reports go: the server found through server_base_url, and the delays
 * between tries after a failed report.
 */
public class ConfigStore {
    public static final long[] RETRY_DELAYS = {5000L, 15000L, 60000L};

    public String getReportUrl() {
        return SystemUtils.app.getString(R.string.server_base_url) + "applog";
    }

    /** The delay before the next try after the given number of failures in a row (1 or more). */
    public long getRetryDelay(int failures) {
        // Failures 1, 2, 3 give 5 s, 15 s, 60 s, and every later failure also gives 60 s. A count
        // of 0 would index -1 and throw.
        return RETRY_DELAYS[Math.min(failures, RETRY_DELAYS.length) - 1];
    }
}
