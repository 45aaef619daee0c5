package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the current task's red envelope ("gethongbaopro") after its reward video;
 * the answer carries "downloadAppCjPro".
 */
public class ProDownloadRequest extends ApiRequest {
    public final String userId;
    public final String spreadId;
    /** The task being done ({@link ApkTask#entry}). */
    public final String taskId;

    public ProDownloadRequest(String userId, String spreadId) {
        this.userId = userId;
        this.spreadId = spreadId;
        // Read once at construction: an empty id is sent when no task is current, and later task
        // changes do not affect this request.
        taskId = ApkTask.entry == null ? "" : ApkTask.entry.getKey();
    }

    @Override
    public String getPath() {
        return "task/reward";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // JSONObject.put with a null value removes the key, so a null userId or spreadId is left
        // out of the body.
        return new JSONObject().put("userId", userId).put("spreadId", spreadId).put("taskId", taskId);
    }
}
