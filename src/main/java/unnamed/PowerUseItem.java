package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A row of the power-use details list: an icon (resource or drawable), a title and a time text.
 */
public class PowerUseItem extends PowerUseBaseItem {
    public int iconRes;
    /**
     * Set this or iconRes; nothing here decides which wins when both are set.
     */
    public Drawable iconDrawable;
    public String title;
    public String timeText;

    /**
     * An empty row to fill in later; its type is still 11.
     */
    public PowerUseItem() {
        super(11);
    }

    public PowerUseItem(int iconRes, String title, String timeText) {
        super(11);
        this.iconRes = iconRes;
        this.title = title;
        this.timeText = timeText;
    }
}
