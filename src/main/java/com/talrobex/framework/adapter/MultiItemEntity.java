package com.talrobex.framework.adapter;

/**
 * An item of a {@link BaseMultiItemQuickAdapter}: its type picks the row layout.
 */
public interface MultiItemEntity {
    /**
     * The value must be a type registered with addItemType.
     */
    int getItemType();
}
