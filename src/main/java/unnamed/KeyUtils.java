package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.net.URL;

/**
 * Helpers of the game box: pictures into views, the recently played games, pref key names.
 */
public final class KeyUtils {
    private KeyUtils() {
    }

    /** Fetches the picture in the background and shows it in the view. */
    public static void loadImage(Context context, final String url, final ImageView view) {
        // A null view or an empty url leaves the view untouched, and nothing is fetched.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The download and the decode run off the calling thread. view.post puts setImageBitmap
        // back on the view's UI thread.
        GameLauncher.execute(new NamedTask() {
            @Override
            public String getName() {
                return "loadImage";
            }

            @Override
            public void run() {
                // A malformed url throws MalformedURLException, which is an IOException, so it is
                // logged like a failed download.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // A stream that does not decode gives null, and the view keeps its current
                    // picture.
                    if (bitmap != null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (java.io.IOException e) {
                    Logger.warn("gamesdk_image", url, e.getMessage());
                }
            }
        });
    }

    /** The recently played games, newest first. */
    public static void loadGameInfo(GameInfoLoader.Callback callback) {
        GameInfoLoader.load(RecentPlayManager.getRecentGameIds(), callback);
    }

    /** A pref key part made from an id (null becomes ""). */
    public static String formatKey(String id) {
        // Surrounding whitespace is trimmed, so " a1 " and "a1" give the same key.
        return id == null ? "" : id.trim();
    }
}
