/*
 * Loads a drawable by resource ID. It first tries AppCompatResources, applying any given theme
 * through a ContextThemeWrapper, and otherwise uses ResourcesCompat with the given theme or the
 * context's own.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {
    /**
     * Shared across all callers. Once AppCompat classes prove missing it stays false, and later
     * calls go straight to ResourcesCompat.
     */
    public static volatile boolean useAppCompat = true;

    @Nullable
    public static Drawable getDrawable(@NonNull Context original, @NonNull Context context,
                                       @DrawableRes int resId, @Nullable Resources.Theme theme) {
        try {
            if (useAppCompat) {
                Context c = theme != null ? new ContextThemeWrapper(context, theme) : context;
                return AppCompatResources.getDrawable(c, resId);
            }
        } catch (NoClassDefFoundError e) {
            useAppCompat = false;
        } catch (IllegalStateException e) {
            // The exception is rethrown when both contexts belong to the same package. For another
            // package the drawable comes from ContextCompat, without the theme.
            if (original.getPackageName().equals(context.getPackageName())) {
                throw e;
            } else {
                return ContextCompat.getDrawable(context, resId);
            }
        } catch (Resources.NotFoundException ignored) {
        }
        // This point is reached after AppCompat is disabled, a missing class, or a
        // NotFoundException.
        if (theme == null) {
            theme = context.getTheme();
        }
        return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }
}
