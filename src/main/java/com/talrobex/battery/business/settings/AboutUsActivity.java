/*
 * Shows the about-us screen and fills its version label with "v" followed by the version name read
 * for this app's own package, so the text follows the installed version.
 */
package com.talrobex.battery.business.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.superpower.good.R;

import unnamed.AdUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseFrameActivity {
    @SuppressLint("SetTextI18n")
    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        fitStatusBar = false;
        currentActivity = this;
        setContentView(R.layout.activity_about_us);

        ((TextView)findViewById(R.id.tv_about_us_app_version)).setText("v" + AdUtils.getVersionName(this, getPackageName()));
    }
}
