package unnamed;

import org.json.JSONObject;

/**
 * Where data goes to and results come from; the other side may live in another process
 * ({@link RemoteCallbackAdapter}).
 */
public abstract class DataCallback {
    /**
     * The other side may be in another process, so the JSON is the whole payload.
     */
    public abstract void sendData(JSONObject json);

    public abstract String getResultString();

    public abstract int[] getResultIds();
}
