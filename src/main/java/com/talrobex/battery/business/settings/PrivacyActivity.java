/*
 * Shows two privacy entries, and each opens the in-app browser on a policy page. Both URLs are
 * built once, when the class loads, from the server base URL string resource plus a random query
 * value k. They therefore stay the same for the rest of the process.
 */
package com.talrobex.battery.business.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrobex.battery.business.ui.TalrobexBrowserActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.superpower.good.R;

import unnamed.Analytics;
import unnamed.RandomUtils;
import unnamed.SystemUtils;

public class PrivacyActivity extends BaseFrameActivity implements View.OnClickListener {
    /**
     * SystemUtils.app must be set before this class is first used, because the static initializer
     * reads a string resource from it.
     */
    public static final String userPolicyUrl = SystemUtils.app.getString(R.string.server_base_url) + "cms/page/user_protocal/app.html?k=" +
            Math.abs(RandomUtils.random.nextInt());
    public static final String appPolicyUrl = SystemUtils.app.getString(R.string.server_base_url) + "cms/page/app_protocal/app.html?k=" +
            Math.abs(RandomUtils.random.nextInt());

    public static Intent createIntent() {
        return new Intent(SystemUtils.app, PrivacyActivity.class);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        fitStatusBar = false;
        currentActivity = this;
        setContentView(R.layout.activity_privacy);

        findViewById(R.id.tv_user_privacy).setOnClickListener(this);
        findViewById(R.id.tv_app_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // Both entries log the same "policy" label; only the URL passed to the browser
            // differs.
            case R.id.tv_user_privacy: {
                Analytics.getInstance().onEvent("set", "policy");
                startActivity(TalrobexBrowserActivity.createIntent(userPolicyUrl));
            }
            break;
            case R.id.tv_app_privacy: {
                Analytics.getInstance().onEvent("set", "policy");
                startActivity(TalrobexBrowserActivity.createIntent(appPolicyUrl));
            }
            break;
            default:
                break;
        }
    }
}
