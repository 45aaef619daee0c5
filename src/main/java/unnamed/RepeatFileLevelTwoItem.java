/*
 * A second-level entry in the repeat-file list that keeps the file info and parent position
 * through RepeatFileItem and supplies its own layout.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;

public class RepeatFileLevelTwoItem extends RepeatFileItem {
    public RepeatFileLevelTwoItem(RepeatFileInfo info, int parentPosition) {
        super(info, parentPosition);
    }

    @Override
    public int getLayoutId() {
        return com.ralrobex.sdk.R.layout.repeat_item_level_two_all;
    }

}
