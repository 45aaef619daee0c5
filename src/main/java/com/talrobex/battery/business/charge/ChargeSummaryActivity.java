/*
 * Shows three counts (boost, cool and health) passed in as long intent extras, each in its own
 * layout's count text view.
 */
package com.talrobex.battery.business.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.superpower.good.R;

public class ChargeSummaryActivity extends BaseFrameActivity {
    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        fitStatusBar = false;
        currentActivity = this;
        setContentView(R.layout.charge_detail_activity);

        Intent intent = getIntent();
        if (intent != null) {
            // Any missing extra falls back to 0, so its count shows "0".
            long boostCount = intent.getLongExtra("KEY_BOOST_COUNT", 0);
            long coolCount = intent.getLongExtra("KEY_COOL_COUNT", 0);
            long healthCount = intent.getLongExtra("KEY_HEALTH_COUNT", 0);

            // Each count is written only if both its layout and its text view exist; a missing
            // view is skipped without error.
            View boostLayout = findViewById(R.id.boost_layout);
            if (boostLayout != null) {
                TextView textView = (boostLayout.findViewById(R.id.item_count1));
                if (textView != null) {
                    textView.setText(String.valueOf(boostCount));
                }
            }
            View coolLayout = findViewById(R.id.cool_layout);
            if (coolLayout != null) {
                TextView textView = (coolLayout.findViewById(R.id.item_count2));
                if (textView != null) {
                    textView.setText(String.valueOf(coolCount));
                }
            }
            View healthLayout = findViewById(R.id.health_layout);
            if (healthLayout != null) {
                TextView textView = (healthLayout.findViewById(R.id.item_count3));
                if (textView != null) {
                    textView.setText(String.valueOf(healthCount));
                }
            }
        }

    }
}
