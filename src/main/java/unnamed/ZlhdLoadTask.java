package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Loads the task server's ("zlhd") trial tasks for the signed-in user, at most count, leaving out
 * apps already installed. Runs on a background thread.
 */
public class ZlhdLoadTask extends ApiRequest implements ObservableOnSubscribe<List<PartAdItem>> {
    public final AdLoadController controller;
    public final int count;
    public final String userId;

    public ZlhdLoadTask(AdLoadController controller, int count) {
        this.controller = controller;
        this.count = count;
        UserInfo userInfo = AppSessionManager.get(SystemUtils.app).userInfo;
        // Signed out, or with no id, an empty user id is sent.
        userId = userInfo == null || userInfo.userId == null ? "" : userInfo.userId;
    }

    @Override
    public String getPath() {
        return "tasks";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // count is only asked of the server; nothing here cuts the list to it.
        return new JSONObject().put("userId", userId).put("count", count);
    }

    @Override
    public void subscribe(ObservableEmitter<List<PartAdItem>> emitter) {
        // Blocks the subscribing thread until the answer is in.
        JSONObject json = HttpClient.execute("tag_rqe_app_list", ApiConstants.baseUrl, this);
        // A null answer and any code other than 0 both end the stream with an IOException.
        if (json == null || json.optInt("code", -1) != 0) {
            emitter.onError(new IOException(json == null ? "no answer" : json.optString("message")));
            return;
        }
        List<PartAdItem> items = new ArrayList<>();
        JSONArray list = json.optJSONArray("list");
        // A missing list gives an empty result, not an error.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject task = list.optJSONObject(i);
            // Entries that are not objects are skipped.
            if (task == null) {
                continue;
            }
            PartAdItem item = new PartAdItem();
            item.id = task.optString("id");
            item.title = task.optString("title");
            item.desc = task.optString("desc");
            item.icon.url = task.optString("icon");
            item.packageName = task.optString("packageName");
            item.url = task.optString("url");
            item.reward = task.optString("reward");
            // Tasks with no package name are kept; installed apps are left out, so fewer than
            // count may come back.
            if (!item.packageName.isEmpty() && SystemUtils.isAppInstalled(item.packageName)) {
                continue;
            }
            items.add(item);
        }
        // One list, then completion: the stream emits exactly once on success.
        emitter.onNext(items);
        emitter.onComplete();
    }
}
