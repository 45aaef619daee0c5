// Stand-in for the 360 cleaning engine's IClearQuery: its cloud lookup of what a storage path belongs to.
package com.qihoo.cleandroid.sdk.i.cloudquery;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

/**
 * Looks up what a storage path belongs to (desc, and the apps in bundle "pkgList").
 */
public interface IClearQuery {
    /** What is known of the path, or null when nothing is. */
    TrashInfo queryPathSummary(String path, boolean deep);

    void destroy();
}
