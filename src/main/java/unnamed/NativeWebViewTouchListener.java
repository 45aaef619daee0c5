package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.talrobex.battery.business.result.view.CustomNativeWebView;

/**
 * Gives the system web view focus when it is touched, so its page can take key input; the touch
 * itself goes on to the web view.
 */
public class NativeWebViewTouchListener implements View.OnTouchListener {

    public final CustomNativeWebView webView;

    public NativeWebViewTouchListener(CustomNativeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Only down and up, and only when unfocused, so moves don't keep asking for focus.
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !webView.hasFocus()) {
            webView.requestFocus();
        }
        // False leaves the touch unconsumed, so the web view still scrolls and clicks.
        return false;
    }
}
