package unnamed;

/**
 * Counts the openings of the screens that use the game box's HTTP clients, by client id.
 */
public class HttpClientRecordService {

    public static final class Holder {
        public static final HttpClientRecordService INSTANCE = new HttpClientRecordService();
    }

    public void record(int clientId) {
        Analytics.getInstance().onEvent("http_client", String.valueOf(clientId));
    }
}
