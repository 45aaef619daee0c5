package unnamed;

import com.cmcm.cmgame.membership.MembershipCenterActivity;

/**
 * Runs a script in the VIP page.
 */
public class JsEvalTask implements Runnable {
    public final MembershipCenterActivity activity;
    public final String script;

    public JsEvalTask(MembershipCenterActivity activity, String script) {
        this.activity = activity;
        this.script = script;
    }

    @Override
    public void run() {
        // Passing null as the callback drops whatever the script returns. evaluateJavascript has
        // to be called on the WebView's UI thread.
        activity.webView.evaluateJavascript(script, null);
    }
}
