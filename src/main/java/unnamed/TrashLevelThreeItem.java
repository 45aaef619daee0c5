/*
 * List item model that wraps a TrashInfo and renders it with the trash_layout_level_three layout.
 */
package unnamed;

import com.ralrobex.sdk.R;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

public class TrashLevelThreeItem implements ItemLayout {

    public final TrashInfo trashInfo;

    public TrashLevelThreeItem(TrashInfo trashInfo) {
        this.trashInfo = trashInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trash_layout_level_three;
    }
}
