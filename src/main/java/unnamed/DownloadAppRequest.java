package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server the user did the current task's own steps (browsed its page or got its app
 * running); the answer carries "downloadAppCj".
 */
public class DownloadAppRequest extends ApiRequest {
    public final String userId;
    public final String spreadId;
    /** The task being done ({@link ApkTask#entry}). */
    public final String taskId;

    public DownloadAppRequest(String userId, String spreadId) {
        this.userId = userId;
        this.spreadId = spreadId;
        // The entry is read once, at construction. With no current entry, an empty id is sent.
        taskId = ApkTask.entry == null ? "" : ApkTask.entry.getKey();
    }

    @Override
    public String getPath() {
        return "task/done";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // All three keys are always present, even when taskId is empty.
        return new JSONObject().put("userId", userId).put("spreadId", spreadId).put("taskId", taskId);
    }
}
