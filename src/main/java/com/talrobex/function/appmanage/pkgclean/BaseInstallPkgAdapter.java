package com.talrobex.function.appmanage.pkgclean;

import com.talrobex.framework.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * The base of the APK-clean list adapters: a row tap is told with the row's item, through its
 * typed listener (in place of the base adapter's untyped one).
 */
public abstract class BaseInstallPkgAdapter<T> extends BaseQuickAdapter {

    /** Told the tapped row's item and its index in the data. */
    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    /**
     * Unset by default, so it stays null until a screen assigns one.
     */
    public OnItemClickListener<T> onItemClickListener;

    public BaseInstallPkgAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
