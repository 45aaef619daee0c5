/*
 * Gives an intent to open the rules screen, with the given URL stored under the extra "key_url".
 */
package com.talrobex.battery.business.m.luckymoney;

import android.content.Intent;

import com.talrobex.ad.lucky.BaseLuckyMoneyRuleActivity;

import unnamed.SystemUtils;

public class LuckyMoneyRuleActivity extends BaseLuckyMoneyRuleActivity {

    public static Intent newIntent(final String url) {
        final Intent intent = new Intent(SystemUtils.app, LuckyMoneyRuleActivity.class);
        intent.putExtra("key_url", url);
        return intent;
    }

}
