/*
 * Click handler for a RepeatFileGroup row. Each click asks the binder's listener to set the
 * group's check state to the opposite of isAllSelected and passes the row position, so a partly
 * selected group is asked to become fully selected. Nothing happens when the binder has no
 * listener.
 */
package unnamed;

import android.view.View;

import com.ralrobex.sdk.repeat.list.LevelOneGroupBinder;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup;

public class RepeatGroupClickListener implements View.OnClickListener {

    public final LevelOneGroupBinder binder;
    public final RepeatFileGroup group;
    public final int position;

    /**
     * @param group    该view所属group
     * @param position 该view在adapter中的位置
     */
    public RepeatGroupClickListener(LevelOneGroupBinder binder, RepeatFileGroup group, int position) {
        this.binder = binder;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (binder.listener != null) {
            binder.listener.onGroupCheckChanged(group, !group.isAllSelected, position);
        }
    }
}
