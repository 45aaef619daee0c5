/*
 * Navigation bar item style holding a title string resource and an icon drawable resource.
 */
package unnamed;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class IconTextItem extends NaviBarStyle<IconTextItem> {

    @StringRes
    public int titleRes;

    @DrawableRes
    public int iconRes;
}
