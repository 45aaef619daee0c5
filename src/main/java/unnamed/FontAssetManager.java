/*
 * Holds the state for loading Lottie font typefaces. It keeps two caches, one keyed by a
 * MutablePair of strings and one by a plain string, plus a default ".ttf" extension and an
 * optional FontAssetDelegate. It also keeps the AssetManager of the hosting view's context.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class FontAssetManager {

  public final MutablePair<String> stringKeyCache = new MutablePair<String>();
  public final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<>();
  public final Map<String, Typeface> typefaceCache = new HashMap<>();
  public final AssetManager assetManager;
  public String fontExtension = ".ttf";
  @Nullable public FontAssetDelegate delegate = null;

  public FontAssetManager(Drawable.Callback callback) {
    // When the callback is not a View there is no context to read assets from, so assetManager
    // stays null after a warning.
    if (!(callback instanceof View)) {
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
      assetManager = null;
      return;
    }
    Context context = ((View) callback).getContext();
    assetManager = context.getAssets();
  }
}
