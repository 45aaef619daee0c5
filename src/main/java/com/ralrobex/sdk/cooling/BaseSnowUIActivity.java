package com.ralrobex.sdk.cooling;

import android.os.Bundle;
import android.widget.TextView;

import com.ralrobex.sdk.BaseActivity;
import com.ralrobex.sdk.R;
import com.talrobex.battery.business.clean.cooling.view.LauncherMonitorBackgroundRelativeLayout;

/**
 * The snow screen after cooling: the heat problems solved (extra "heat_problem_key") over falling
 * snow.
 */
public abstract class BaseSnowUIActivity extends BaseActivity {
    public int hotCount;
    /** Set once the screen is no longer in front. */
    public boolean stopped;
    public LauncherMonitorBackgroundRelativeLayout snowLayout;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cooling_activity_snow);
        // A missing extra gives 0.
        hotCount = getIntent().getIntExtra("heat_problem_key", 0);
        snowLayout = findViewById(R.id.snow_layout);
        ((TextView) findViewById(R.id.tv_snow_title)).setText(getString(R.string.cooling_hot_count, hotCount));
        // Runs after the layout, hotCount and snowLayout are set, so subclasses can use them.
        initActivity(savedInstanceState);
    }

    public abstract void initActivity(Bundle savedInstanceState);

    @Override
    public void onStart() {
        super.onStart();
        // Cleared on each start, so stopped is true only between onStop and the next onStart.
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }
}
