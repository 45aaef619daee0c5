/*
 * Plain holder that pairs a MainTabSelector with an OnToggleListener, whose callback takes a tag
 * string and a reselect flag.
 */
package unnamed;

import com.talrobex.battery.home.view.MainTabSelector;

public class MainTabHolder {

    public MainTabSelector tabSelector;
    public OnToggleListener onToggleListener;

    public interface OnToggleListener {
        void onToggle(String tag, boolean reselect);
    }
}
