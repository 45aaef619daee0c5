package unnamed;

import android.app.Dialog;
import android.content.Context;

import org.json.JSONObject;

/**
 * The downloader's prompt about an app-download ad; statExtra goes with the events it reports.
 */
public class PromptDialog extends Dialog {
    /**
     * Null until a caller sets it; nothing here fills it.
     */
    public JSONObject statExtra;

    public PromptDialog(Context context) {
        super(context);
    }
}
