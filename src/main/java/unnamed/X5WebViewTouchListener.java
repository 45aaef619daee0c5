package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.talrobex.battery.business.result.view.CustomX5WebView;

/**
 * Gives the X5 web view focus when it is touched, so its page can take key input; the touch
 * itself goes on to the web view.
 */
public class X5WebViewTouchListener implements View.OnTouchListener {

    public final CustomX5WebView webView;

    public X5WebViewTouchListener(CustomX5WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Only down and up ask for focus, and only when it is missing, so moves do not repeat
        // requestFocus.
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !webView.hasFocus()) {
            webView.requestFocus();
        }
        // Returning true would swallow the web view's taps and scrolling.
        return false;
    }
}
