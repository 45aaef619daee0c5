package unnamed;

/**
 * Report of a failed game-box request: which request, how it failed, and the answer it got.
 */
public class RequestErrorReport extends ReportBase {

    public RequestErrorReport() {
        super("gamemoneysdk_sdk_request_error");
    }

    public void report(int request, int errorType, String message, String source, String data) {
        // Ints go through as text; a null message, source or data becomes an empty string via
        // putParam.
        params.put("request", String.valueOf(request));
        params.put("error_type", String.valueOf(errorType));
        putParam("errmsg", message);
        putParam("source", source);
        putParam("data", data);
        send();
    }
}
