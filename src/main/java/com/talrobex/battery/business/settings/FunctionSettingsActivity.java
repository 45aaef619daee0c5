/*
 * Shows a hub of four settings entries and opens the matching screen for each tap. Before opening
 * it, each tap logs a "set" analytics event with its own label.
 */
package com.talrobex.battery.business.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrobex.battery.business.clean.trash.HardwareClearSettingAct;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.messagebox.activity.MessageSettingActivity;
import com.superpower.good.R;

import unnamed.Analytics;
import unnamed.NaviBarCallback;

/**
 * 通用设置聚合界面
 */
public class FunctionSettingsActivity extends BaseFrameActivity implements View.OnClickListener {

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        fitStatusBar = false;
        currentActivity = this;
        setContentView(R.layout.activity_functions_settings);
        // All four entries share this activity as their click listener, and onClick tells them
        // apart by view id.
        findViewById(R.id.tv_battery_cooling_setting).setOnClickListener(this);
        findViewById(R.id.tv_trash_cleanup_settings).setOnClickListener(this);
        findViewById(R.id.tv_notification_bar_cleanup_settings).setOnClickListener(this);
        findViewById(R.id.tv_notification_settings).setOnClickListener(this);
        ((NaviBar)findViewById(R.id.nv_title_bar)).setTitle(getString(R.string.app_name));
        ((NaviBar)findViewById(R.id.nv_title_bar)).setListener(new NaviBarCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Each case logs its event and then starts its screen; the labels are cooling, clean,
        // pushclean and push. Any other view id is ignored.
        switch (v.getId()){
            case R.id.tv_battery_cooling_setting:
                Analytics.getInstance().onEvent("set", "cooling");
                startActivity(CoolingSettingActivity.createIntent());
                break;
            case R.id.tv_trash_cleanup_settings:
                Analytics.getInstance().onEvent("set", "clean");
                // This entry builds its intent directly from currentActivity instead of using a
                // static factory like the others.
                startActivity(new Intent(currentActivity, HardwareClearSettingAct.class));
                break;
            case R.id.tv_notification_bar_cleanup_settings:
                Analytics.getInstance().onEvent("set", "pushclean");
                startActivity(MessageSettingActivity.createIntent());
                break;
            case R.id.tv_notification_settings:
                Analytics.getInstance().onEvent("set", "push");
                startActivity(ResidentNotificationSettingActivity.createIntent(false));
                break;
            default:
                break;
        }
    }


}
