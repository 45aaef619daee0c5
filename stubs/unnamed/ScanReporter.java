// Stand-in for the scan-report upload: writes the figures to the event log instead of a server.
package unnamed;

import java.util.Map;

public class ScanReporter {
    public static void report(Map<String, String> data) {
        for (Map.Entry<String, String> entry : data.entrySet()) {
            Analytics.getInstance().onEvent("scan_report", entry.getKey() + "=" + entry.getValue());
        }
    }
}
