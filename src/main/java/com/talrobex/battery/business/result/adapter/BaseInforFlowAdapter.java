/*
 * Binds the rows of the result-page list by mapping three item view type ids to their layouts and
 * filling each row according to its type. Banner rows (4096) are handed to convertItem, which does
 * nothing here and is meant to be overridden. Title rows (4097) show their inflated layout
 * unchanged. Function rows (4098) are filled from a ResultItem's text fields and icon, and a
 * remote image is requested when the item carries an image URL.
 */
package com.talrobex.battery.business.result.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.talrobex.framework.adapter.BaseMultiItemQuickAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;
import com.superpower.good.R;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ItemImageCallback;
import unnamed.ResultBaseItem;
import unnamed.ResultItem;
import unnamed.SystemUtils;

/**
 * 结果页列表的基础适配器
 */
public class BaseInforFlowAdapter extends BaseMultiItemQuickAdapter {

    /**
     * pageType is accepted but not read here. Each addItemType call ties one view type id to the
     * layout that is inflated for rows of that type.
     */
    public BaseInforFlowAdapter(List<ResultBaseItem> resultBaseItems, int pageType) {
        super(resultBaseItems);
        addItemType(4096, R.layout.banner_item_of_result_list);
        addItemType(4097, R.layout.functions_title_item_of_result_list);
        addItemType(4098, R.layout.functions_item_of_result_page);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item, int position) {
        ResultBaseItem data = (ResultBaseItem) item;
        switch (baseViewHolder.getItemViewType()) {
            case 4096:
                convertItem(baseViewHolder, data, position);
                break;
            case 4097:
                break;
            case 4098:
                // A 4098 row whose item is not a ResultItem is left as inflated, without any text
                // or icon.
                if (!(data instanceof ResultItem)) {
                    break;
                }
                final ResultItem resultItem = (ResultItem) data;
                baseViewHolder.setText(R.id.tv_title, resultItem.title);
                baseViewHolder.setText(R.id.tv_desc, resultItem.desc);
                baseViewHolder.setText(R.id.tv_behavior, resultItem.behavior);
                String url = resultItem.imageUrl;
                // Without an image URL only the local icon resource is shown and no network load
                // starts.
                if (TextUtils.isEmpty(url)) {
                    baseViewHolder.setImageResource(R.id.iv_icon, resultItem.iconRes);
                } else {
                    // 先显示默认图标
                    baseViewHolder.setImageResource(R.id.iv_icon, resultItem.iconRes);
                    Context context = baseViewHolder.itemView.getContext();
                    ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(context);
                    builder.url = url;
                    // The callback gets both this adapter and the holder, so the loaded image can
                    // be applied to this row's view after the request finishes; until then the
                    // default icon set above stays visible.
                    ItemImageCallback callback = new ItemImageCallback(this, baseViewHolder);
                    builder.callback = SystemUtils.checkNotNull(callback);
                    builder.callbackEnabled = true;
                    ImageLoader.load(new ImageLoader(builder, null));
                }
                break;
        }
    }

    /**
     * Hook for banner rows. It is empty here, so in this base adapter banner rows keep their
     * inflated layout.
     */
    public void convertItem(BaseViewHolder baseViewHolder, ResultBaseItem data, int position) {
    }
}
