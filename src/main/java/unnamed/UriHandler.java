package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Handles the deep links it accepts.
 */
public interface UriHandler {
    /**
     * Callers ask this first; handleUri is meant only for URIs that pass it.
     */
    boolean canHandleUri(Uri uri);

    void handleUri(Context context, Uri uri);
}
