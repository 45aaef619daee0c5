package unnamed;

import com.qihoo.cleandroid.sdk.i.trashclear.ResultInfo;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * What a finished junk scan hands to the screens: the totals and the categories.
 */
public class ScanResult {
    public ResultInfo resultInfo;
    public final List<TrashCategory> categoryList = new ArrayList<>();

    public void setData(ResultInfo info, List<TrashCategory> categories) {
        // resultInfo is never null after setData; a null info gives an empty ResultInfo.
        resultInfo = info != null ? info : new ResultInfo();
        // The categories are copied in, so later changes to the caller's list do not reach this
        // one.
        categoryList.clear();
        if (categories != null) {
            categoryList.addAll(categories);
        }
    }
}
