/*
 * Calls the owner's callback.retrieve() on whatever thread runs this, logs the response, then
 * posts its handling to the main thread through MainHandler.
 */
package unnamed;

/**
 * Retrieves the red envelope and dispatches the response.
 */
public class RedEnvelopeRetriever implements Runnable {
    public final ApkTask owner;

    public RedEnvelopeRetriever(ApkTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ApkTask.Callback callback = owner.callback;
        // With no callback, nothing is fetched and nothing is posted.
        if (callback == null) {
            return;
        }
        final AppInfo rsp = callback.retrieve();
        Logger.log("red_envelope_log", "retrieve::: rsp-> " + rsp);

        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (rsp.isSuccess()) {
                    ApkTask.onRetrieveSuccess(owner, rsp);
                } else {
                    // The callback is read again on the main thread before each call, because
                    // owner.callback may change between posting and running.
                    if (owner.callback != null) {
                        owner.callback.onRetrieveFailed(rsp.code);
                    }
                    if (owner.callback != null) {
                        owner.callback.showMessage(rsp.getMessage());
                    }
                    // On failure, the cache entry under ApkTask.entry's key is removed only when
                    // shouldClear() allows it.
                    if (owner.shouldClear()) {
                        RedEnvelopeCache.getInstance().remove(ApkTask.entry.getKey());
                    }
                }
            }
        });
    }
}
