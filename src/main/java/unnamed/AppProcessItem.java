package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One running app in the memory boost list: its icon and name, the memory it holds (bytes), and
 * whether it is ticked for stopping.
 */
public class AppProcessItem {
    /**
     * Identifies the app; label and icon are only for display.
     */
    public String packageName;
    public Drawable icon;
    public String label;
    public long memory;
    public boolean selected;
}
