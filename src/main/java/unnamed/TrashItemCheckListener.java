/*
 * Passes check changes on a trash item row to its binder, together with the item's info and
 * category.
 */
package unnamed;

import android.widget.CompoundButton;

import com.ralrobex.sdk.trash.adapter.LevelTwoNodeBinder;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

public class TrashItemCheckListener implements
        CompoundButton.OnCheckedChangeListener {


    public TrashItemCheckListener(LevelTwoNodeBinder levelTwoNodeBinder, TrashInfo trashInfo, TrashCategory trashCategory) {
        binder = levelTwoNodeBinder;
        info = trashInfo;
        category = trashCategory;
    }

    public final LevelTwoNodeBinder binder;
    public final TrashInfo info;

    public final TrashCategory category;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes made while the binder's refreshing flag is set are dropped. The isChecked value
        // is never passed on, so the binder works only from the info and category.
        if (!binder.refreshing) {
            binder.onItemCheckChanged(info, category);
        }
    }
}
