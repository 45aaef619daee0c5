// Stand-in for the 360 cleaning engine's ClearSDKUtils: hands out its cloud path query, which here knows no paths (there is no cloud service).
package com.qihoo.cleandroid.sdk.utils;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.cloudquery.IClearQuery;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

/**
 * Gives the engine's path query. Without the vendor's cloud, no path has a summary, so callers
 * keep what they found locally.
 */
public class ClearSDKUtils {

    public static IClearQuery getClearQueryImpl(Context context) {
        return new IClearQuery() {
            @Override
            public TrashInfo queryPathSummary(String path, boolean deep) {
                return null;
            }

            @Override
            public void destroy() {
            }
        };
    }
}
