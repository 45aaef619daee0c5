/*
 * Fills banner rows with a ready-made banner view carried by a ResultBannerItem, and can remove
 * the first ResultItem whose type equals a given key. The pageType field only records the
 * constructor argument.
 */
package com.talrobex.battery.business.result.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.talrobex.framework.adapter.BaseViewHolder;

import java.util.List;

import unnamed.ResultBaseItem;
import unnamed.ResultBannerItem;
import unnamed.ResultItem;
import unnamed.SystemUtils;

public class ResultListAdapter extends BaseInforFlowAdapter {
    public int pageType;

    public ResultListAdapter(List<ResultBaseItem> resultBaseItems, int pageType) {
        super(resultBaseItems, pageType);
        // pageType only keeps the page type that was passed in.
        this.pageType = pageType;
    }

    @Override
    public void convertItem(BaseViewHolder baseViewHolder, ResultBaseItem data, int position) {
        if (!(data instanceof ResultBannerItem)) {
            return;
        }
        ResultBannerItem item = (ResultBannerItem) data;
        View view = item.bannerView;
        FrameLayout layout = (FrameLayout) baseViewHolder.itemView;
        // An Android view can have only one parent, so the banner view is attached only while it
        // is detached. The row's old children are cleared first. If the view already sits in a
        // layout, this row is left unchanged.
        if(view != null && view.getParent() == null) {
            layout.removeAllViews();
            layout.addView(view);
        }
    }

    /**
     * 从items中删除第一个指定类型的条目
     */
    public final void removeItemByKey(String key) {
        if (SystemUtils.isEmptyCollection(data)) {
            return;
        }
        // Only the backing list changes, so the caller must refresh the adapter afterwards.
        // onResume in the fragment calls notifyDataSetChanged after its removals. Because of the
        // break, a second item with the same key stays in the list.
        for (int i = 0; i < data.size(); i++) {
            ResultBaseItem ele = (ResultBaseItem) data.get(i);
            if (!(ele instanceof ResultItem)) {
                continue;
            }
            if (!TextUtils.equals(((ResultItem) ele).type, key)) {
                continue;
            }
            data.remove(i);
            break;
        }
    }
}
