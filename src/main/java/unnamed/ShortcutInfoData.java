package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Holds the data for one shortcut: labels, an icon in three forms, an enabled flag, a launch
 * intent and an id.
 */
public class ShortcutInfoData implements Cloneable{

    public Context context;
    public CharSequence longLabel;
    public CharSequence shortLabel;
    public IconCompat icon;
    public boolean enabled = true;
    public Intent launchIntent;
    public String shortcutId;
    @Nullable
    public Drawable iconDrawable;
    @Nullable
    public Bitmap iconBitmap;

    public ShortcutInfoData() {
    }

    /**
     * Object.clone makes a shallow copy: context, intent, icons and labels are shared with the
     * original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
