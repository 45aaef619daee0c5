/*
 * Binds each money record to a list row showing its title, detail and signed two-decimal amount.
 * Withdrawals are shown with "-" and income with "+".
 */
package com.talrobex.battery.business.m.luckymoney.mymoney;

import android.text.Html;

import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;
import com.superpower.good.R;

import unnamed.MoneyRecord;
import unnamed.SystemUtils;

public class MoneyRecordAdapter extends BaseQuickAdapter {

    public MoneyRecordAdapter() {
        super(R.layout.my_money_list_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object object, int position) {
        MoneyRecord item = (MoneyRecord) object;
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_detail, item.detail);
        // The stored amount is overwritten with its absolute value, so the sign comes only from
        // isWithdraw. For example -3.2 as a withdrawal shows "-" and "3.20".
        item.amount = Math.abs(item.amount);
        helper.setText(R.id.tv_money, item.isWithdraw ? Html.fromHtml(SystemUtils.app.getString(R.string.my_money_list_item_text_withdraw, "-", String.format("%.2f", item.amount)))
                : Html.fromHtml(SystemUtils.app.getString(R.string.my_money_list_item_text_money, "+", String.format("%.2f", item.amount))));
    }
}
