package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pulls the result page's recommended functions ("resultPageConfig", asked with the page's
 * {@link ResultPageConfig}) for the manager's page and hands them to the receiver. Run it on a
 * worker thread; the receiver is told on the main thread.
 */
public class ResultItemsLoader extends ConfigLoader {
    public final ChapingAdManager manager;
    public final ResultItemsReceiver receiver;
    public final ResultPageConfig request;

    public ResultItemsLoader(ChapingAdManager manager, ResultItemsReceiver receiver) {
        this.manager = manager;
        this.receiver = receiver;
        // The page config is built once, from the scene id the manager has at this moment.
        this.request = new ResultPageConfig(manager.sceneId);
    }

    @Override
    public JSONObject buildParams() {
        return request.toJson();
    }

    @Override
    public String getConfigKey() {
        return request.getName();
    }

    @Override
    public boolean onResult(boolean isSuc, JSONObject result) {
        // On a failed or empty answer the receiver is not told, so the built-in items stay.
        if (!isSuc || result == null) {
            return false;
        }
        // A missing items array gives an empty list, which the receiver ignores.
        receiver.accept(parseItems(result.optJSONArray("items")));
        return true;
    }

    /**
     * The served items in their order. A built-in target keeps its own texts and icon where the
     * server gives none; download, deeplink and open_browser items need a url; other types are
     * dropped.
     */
    public static List<ResultBaseItem> parseItems(JSONArray array) {
        List<ResultBaseItem> items = new ArrayList<>();
        if (array == null) {
            return items;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            String type = json.optString("type");
            // A built-in type starts from its own texts and icon.
            ResultItem item = ResultItem.createItem(SystemUtils.app, type);
            if (item == null) {
                // Only the three link types may come without built-in texts, and only when they
                // carry a url.
                if (!"download".equals(type) && !"deeplink".equals(type) && !"open_browser".equals(type)) {
                    continue;
                }
                if (TextUtils.isEmpty(json.optString("url"))) {
                    continue;
                }
                item = new ResultItem();
                item.type = type;
                item.statKey = type;
                item.iconRes = com.superpower.good.R.drawable.result_item_icon;
                item.behavior = SystemUtils.app.getString(com.superpower.good.R.string.result_item_behavior);
            }
            // The fallback keeps the built-in text only when the key is absent; a served empty
            // string still replaces it.
            item.title = json.optString("title", item.title);
            item.desc = json.optString("desc", item.desc);
            item.behavior = json.optString("behavior", item.behavior);
            // Without an icon key, imageUrl stays null.
            item.imageUrl = json.optString("icon", null);
            item.statKey = json.optString("stat_key", item.statKey);
            // For built-in types url may stay null; the link types were checked above to have one.
            item.url = json.optString("url", null);
            item.openInBrowser = json.optBoolean("open_in_browser", false);
            if ("download".equals(type)) {
                DownloadTask task = new DownloadTask();
                task.url = item.url;
                task.packageName = json.optString("package_name");
                // The task takes the final title, so a served title names the download.
                task.displayName = item.title;
                // The apk is stored as <package_name>.apk in the ad download dir, e.g.
                // com.example.app.apk.
                task.apkPath = new File(AdUtils.getApkDownloadDir(), task.packageName + ".apk").getPath();
                item.downloadTask = task;
            }
            items.add(item);
        }
        return items;
    }
}
