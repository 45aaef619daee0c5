/*
 * Callbacks for a cleaning run of a given type: one when it starts, and one per cleaned category
 * with its info.
 */
package unnamed;

import android.content.Context;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

public interface CleanProgressListener {

    void onCleanStarted(Context context, int type);

    void onCategoryCleaned(Context context, int type, CategoryInfo categoryInfo);
}
