// Stand-in for the 360 cleaning engine's RepeatFileGroup: the copies of one duplicated file.
package com.qihoo.cleandroid.sdk.i.repeatfileclear;

import java.util.ArrayList;

/**
 * Files with the same content (same size and MD5): the copies, and whether all of them are
 * ticked (kept up to date by refresh()).
 */
public class RepeatFileGroup {
    public final String md5;
    public final long fileSize;
    public final ArrayList<RepeatFileInfo> fileList = new ArrayList<>();
    public boolean isAllSelected;

    public RepeatFileGroup(String md5, long fileSize) {
        this.md5 = md5;
        this.fileSize = fileSize;
    }

    /** Recomputes isAllSelected from the copies' ticks. */
    public void refresh() {
        boolean all = !fileList.isEmpty();
        for (RepeatFileInfo info : fileList) {
            all &= info.isSelected;
        }
        isAllSelected = all;
    }

    /** Size of the ticked copies. */
    public long getSelectedSize() {
        long size = 0;
        for (RepeatFileInfo info : fileList) {
            if (info.isSelected) size += info.size;
        }
        return size;
    }
}
