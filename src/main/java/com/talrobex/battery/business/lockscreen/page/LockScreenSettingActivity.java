package com.talrobex.battery.business.lockscreen.page;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.superpower.good.R;

import unnamed.ActivityStopCallback;
import unnamed.Analytics;
import unnamed.LockScreenManager;
import unnamed.Logger;
import unnamed.PreferenceHelper;
import unnamed.SystemUtils;

public class LockScreenSettingActivity extends BaseFrameActivity implements ActivityStopCallback {

    public boolean switchOn = false;
    public ImageView switchView;
    public NaviBar naviBar;

    /**
     * CLEAR_TOP reuses an existing settings page instead of stacking a second one when launched
     * from the lock page.
     */
    public static Intent createIntent() {
        return new Intent(SystemUtils.app, LockScreenSettingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public boolean isToolbarVisible() {
        return false;
    }

    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        fitStatusBar = false;
        currentActivity = this;
        setContentView(R.layout.activity_lockscreen_setting);
        switchView = findViewById(R.id.ib_switcher);
        naviBar = findViewById(R.id.naviBar);

        // 锁屏时也能显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        naviBar.setListener(new NaviBar.OnNaviBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        switchOn = LockScreenManager.Holder.INSTANCE.isEnabled();
        switchView.setImageResource(switchOn ? R.drawable.on : R.drawable.off);
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored manual state is written here; the logged isEnabled() shows
                // whatever the manager reports after that write.
                switchOn = !switchOn;
                Analytics.getInstance().onEvent("lockscreen", switchOn ? "set_open" : "set_close");
                LockScreenManager lockScreenManager = LockScreenManager.Holder.INSTANCE;
                // Saved on every tap, so the preference always matches the icon shown.
                PreferenceHelper.putBoolean("lockscreen_manual_lockscreen_state", switchOn, null);
                switchView.setImageResource(switchOn ? R.drawable.on : R.drawable.off);
                Logger.info("lockscreen", "current state: " + LockScreenManager.Holder.INSTANCE.isEnabled());
            }
        });
    }
}
