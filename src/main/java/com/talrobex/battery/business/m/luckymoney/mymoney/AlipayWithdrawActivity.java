/*
 * Alipay withdrawal form. It is filled from intent extras: the red packet amount, a minimum
 * withdrawal amount, tips and button text, and a saved account and real name. Amount input goes
 * through AmountInputFilter and the button through WithdrawClickListener. Both are built with this
 * activity, and its state is kept in public fields.
 */
package com.talrobex.battery.business.m.luckymoney.mymoney;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.superpower.good.R;

import unnamed.AmountInputFilter;
import unnamed.WithdrawClickListener;
import unnamed.WithdrawInputListener;
import unnamed.WithdrawResult;
import unnamed.WithdrawTask;

/**
 * Extras that are missing fall back to 0.00 for the packet amount and 2.00 for the minimum
 * withdrawal. String extras that are missing stay null.
 */
public class AlipayWithdrawActivity extends BaseFrameActivity {

    public double redPacketAmount;
    public double midWithdrawMoney;
    public String tipsText = "";
    public String alipayAccount;
    public String alipayRealName;
    public String buttonText = "";
    public WithdrawTask withdrawTask;
    public WithdrawResult withdrawResult = null;

    public EditText accountInput;
    public EditText authInput;
    public EditText amountInput;
    public TextView tipsView;
    public Button withdrawButton;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setStatusBarColor(getResources().getColor(R.color.red_package_color));

        setContentView(R.layout.activity_alipay_withdraw);

        redPacketAmount = getIntent().getDoubleExtra("red_packet_amount", 0.00D);
        midWithdrawMoney = getIntent().getDoubleExtra("mid_withdrawing_money", 2.00D);
        // Replaces the empty-string default of tipsText, so it may now be null. The isEmpty check
        // below handles both cases.
        tipsText = getIntent().getStringExtra("tixian_tips");
        alipayAccount = getIntent().getStringExtra("alipay_account");
        alipayRealName = getIntent().getStringExtra("alipay_real_name");
        buttonText = getIntent().getStringExtra("tixian_btn_text");


        accountInput = findViewById(R.id.et_account);
        authInput = findViewById(R.id.et_authentication);
        amountInput = findViewById(R.id.et_withdraw_amount);
        //设置红包金额
        amountInput.setHint(String.format(getString(R.string.alipay_input_withdraw_amount_tips), String.format("%.2f", redPacketAmount)));
        //金额输入过滤
        amountInput.setFilters(new InputFilter[]{new AmountInputFilter(this)});
        tipsView = findViewById(R.id.tv_money_withdraw_tips);

        withdrawButton = findViewById(R.id.btn_sure);
        withdrawButton.setOnClickListener(new WithdrawClickListener(this));

        // Fields are pre-filled only when the caller passed a non-empty saved account, name or
        // button text. Otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(alipayAccount)) {
            accountInput.setText(alipayAccount);
        }
        if (!TextUtils.isEmpty(alipayRealName)) {
            authInput.setText(alipayRealName);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            withdrawButton.setText(buttonText);
        }

        // Without custom tips, the text is built from midWithdrawMoney, which is 2.00 unless the
        // caller passed another value.
        if (!TextUtils.isEmpty(tipsText)) {
            tipsView.setText(tipsText);
        } else {
            tipsView.setText(getString(R.string.alipay_withdraw_amount_tips, midWithdrawMoney));
        }

    }

    public WithdrawInputListener inputListener = new WithdrawInputListener() {};

}
