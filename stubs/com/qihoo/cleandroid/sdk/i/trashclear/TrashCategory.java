// Stand-in for the 360 cleaning engine's TrashCategory: the junk items of one category with their totals.
package com.qihoo.cleandroid.sdk.i.trashclear;

import java.util.ArrayList;

/**
 * The items of one junk category (type is a TrashClearUtils.CATE_* value) and their totals; the
 * totals follow the items' sizes and ticks through refresh().
 */
public class TrashCategory {
    public int type;
    public long size;
    public int count;
    public long selectedSize;
    public int selectedCount;
    public final ArrayList<TrashInfo> trashInfoList = new ArrayList<>();

    public TrashCategory(int type) {
        this.type = type;
    }

    /** Recomputes the totals from the items. */
    public void refresh() {
        long total = 0;
        long selected = 0;
        int selCount = 0;
        for (TrashInfo info : trashInfoList) {
            total += info.size;
            if (info.isSelected) {
                selected += info.size;
                selCount++;
            }
        }
        size = total;
        count = trashInfoList.size();
        selectedSize = selected;
        selectedCount = selCount;
    }

    /** True when the category has items and all of them are ticked. */
    public boolean isSelectedAll() {
        return count > 0 && selectedCount == count;
    }
}
