package com.talrobex.function.messagebox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.superpower.good.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.messagebox.MessageBoxStore;

import unnamed.SystemUtils;

/**
 * The box's settings: whether it collects other apps' notifications.
 */
public class MessageSettingActivity extends BaseFrameActivity {
    /**
     * Uses the application context, so the intent can be built where no activity is at hand.
     */
    public static Intent createIntent() {
        return new Intent(SystemUtils.app, MessageSettingActivity.class);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.msgbox_activity_setting);
        NaviBar titleBar = findViewById(R.id.msgbox_title_bar);
        titleBar.setTitle(getString(R.string.msgbox_setting_title));
        titleBar.setListener(new NaviBar.OnNaviBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        Switch boxSwitch = findViewById(R.id.msgbox_setting_switch);
        // The stored state is shown before the listener is set, so this first setChecked writes
        // nothing back.
        boxSwitch.setChecked(MessageBoxStore.isEnabled());
        boxSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is stored at once. The notification listener reads it on every
                // posted notification, so turning it off stops new notifications being taken.
                MessageBoxStore.setEnabled(isChecked);
            }
        });
    }
}
