/*
 * Failure outcome holding a code, message and cause. When dispatched, it reports onFailed to every
 * listener waiting on the request's key.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class FailedResult extends RequestResult {
    public int code;
    public String message;
    public Throwable cause;

    public FailedResult(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    @Override
    public void dispatch(Request request) {
        String key = request.key;
        Map<String, List<Request>> unresponseRequests = RequestManager.getInstance().pendingRequests;
        List<Request> responseRequests = unresponseRequests.get(key);
        if (responseRequests == null) {
            RequestListener listener = request.listener;
            if (listener != null) {
                listener.onFailed(code, message, cause);
            }
        } else {
            for (Request req : responseRequests) {
                RequestListener listener = req.listener;
                if (listener != null) {
                    listener.onFailed(code, message, cause);
                }
            }
            // The list is cleared and its key removed, so a later dispatch for the same key
            // reaches only the caller's own listener.
            responseRequests.clear();
            unresponseRequests.remove(key);
        }
    }

    @Override
    public String getType() {
        return "failed";
    }
}
