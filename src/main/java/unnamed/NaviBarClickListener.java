/*
 * Click listener that forwards any click to the given NaviBar's listener as a left click.
 */
package unnamed;

import android.view.View;

import com.talrobex.framework.view.NaviBar;

public class NaviBarClickListener implements View.OnClickListener {
    public final NaviBar naviBar;

    public NaviBarClickListener(NaviBar naviBar) {
        this.naviBar = naviBar;
    }

    @Override
    public void onClick(View view) {
        // Reads the listener at click time, so one set or cleared after construction is honored;
        // with none set the click is ignored.
        NaviBar.OnNaviBarClickListener listener = naviBar.listener;
        if (listener != null) {
            listener.onLeftClick();
        }
    }
}
