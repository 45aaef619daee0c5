package com.talrobex.framework.adapter;

import android.util.SparseIntArray;

import java.util.List;

/**
 * A {@link BaseQuickAdapter} whose rows take their layout from their item's type
 * ({@link MultiItemEntity}).
 */
public abstract class BaseMultiItemQuickAdapter extends BaseQuickAdapter {
    public final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List data) {
        // The base's single layout, 0, is never used; every row takes its layout from layouts.
        super(0, data);
    }

    public void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getLayoutId(int viewType) {
        // An unregistered type gives 0, which is not a layout, so register every type with
        // addItemType before showing rows.
        return layouts.get(viewType);
    }

    @Override
    public int getDefItemViewType(int position) {
        // Every item must implement MultiItemEntity, or the cast throws.
        return ((MultiItemEntity) data.get(position)).getItemType();
    }
}
