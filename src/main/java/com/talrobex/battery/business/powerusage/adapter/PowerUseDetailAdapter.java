/*
 * Binds the rows of the power-usage list by view type: 10 is a group header with a title, 11 is an
 * entry with an icon, a title and an optional time, and 12 is the see-more row, which has a fixed
 * layout. Each type is paired here with its layout, and convert fills in the views.
 */
package com.talrobex.battery.business.powerusage.adapter;

import android.text.TextUtils;

import com.talrobex.framework.adapter.BaseMultiItemQuickAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;
import com.superpower.good.R;

import java.util.List;

import unnamed.PowerUseBaseItem;
import unnamed.PowerUseHeaderItem;
import unnamed.PowerUseItem;

public class PowerUseDetailAdapter extends BaseMultiItemQuickAdapter {

    public PowerUseDetailAdapter(List data) {
        super(data);
        // 10: group header, 11: item, 12: see more
        addItemType(10, R.layout.group_header_power_use_details);
        addItemType(11, R.layout.item_power_use_details);
        addItemType(12, R.layout.item_power_use_details_see_more);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        PowerUseBaseItem usageItem = ((PowerUseBaseItem) item);
        // The instanceof checks leave a row unbound when its item class does not match the view
        // type.
        switch (holder.getItemViewType()) {
            case 10:
                if (usageItem instanceof PowerUseHeaderItem) {
                    holder.setText(R.id.tv_available_time_title, ((PowerUseHeaderItem) usageItem).title);
                }
                break;
            case 11:
                if (usageItem instanceof PowerUseItem) {
                    PowerUseItem appItem = (PowerUseItem) usageItem;
                    // Icon priority is a resource id, then a drawable, then a default icon;
                    // available-time rows use resource ids, and app rows use a drawable looked up
                    // by package name.
                    if (appItem.iconRes != 0) {
                        holder.setImageResource(R.id.iv_power_use_detail_icon, appItem.iconRes);
                    } else if (appItem.iconDrawable != null) {
                        holder.setImageDrawable(R.id.iv_power_use_detail_icon, appItem.iconDrawable);
                    } else {
                        holder.setImageResource(R.id.iv_power_use_detail_icon, R.drawable.icon_default);
                    }
                    holder.setText(R.id.tv_power_use_detail_content, appItem.title);
                    // Visibility is set both ways because holders are reused: a row without a time
                    // must hide a view that an earlier row showed.
                    if (TextUtils.isEmpty(appItem.timeText)) {
                        holder.setVisible(R.id.tv_power_use_detail_time, false);
                    } else {
                        holder.setVisible(R.id.tv_power_use_detail_time, true);
                        holder.setText(R.id.tv_power_use_detail_time, appItem.timeText);
                    }
                }
                break;
            case 12:
                // Nothing to bind for the see-more layout.
                break;
            default:
        }
    }
}
