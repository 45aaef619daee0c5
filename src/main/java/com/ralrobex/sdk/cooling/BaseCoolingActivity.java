package com.ralrobex.sdk.cooling;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.sdk.BaseActivity;
import com.ralrobex.sdk.R;
import com.talrobex.framework.view.NaviBar;

import unnamed.CoolingManager;
import unnamed.LifecycleHelper;
import unnamed.PowerUtils;

/**
 * Phone cooling: shows the battery temperature, finds the apps that heat the phone, stops them
 * and hands the number of heat problems to the subclass; none found means the phone is cool.
 */
public abstract class BaseCoolingActivity extends BaseActivity implements LifecycleHelper.LifecycleListener {

    public NaviBar naviBar;
    public TextView temperatureText;
    public TextView stateText;
    public ViewGroup adContainer;
    public LifecycleHelper resumeHelper;
    /** Heat problems the last scan found. */
    public int problemCount;

    /**
     * isCool is true exactly when problemCount is 0.
     */
    public abstract void onScanFinished(boolean isCool, int problemCount);

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cooling_activity_cooling);
        initActivity(savedInstanceState);
    }

    public void initActivity(Bundle savedInstanceState) {
        initView();
        resumeHelper = new LifecycleHelper(this);
        resumeHelper.listener = this;
        // When the helper defers, the scan is left to resumeHelper, which holds this activity as
        // its listener.
        if (!resumeHelper.shouldDefer()) {
            startScan();
        }
    }

    public void initView() {
        naviBar = findViewById(R.id.naviBar);
        naviBar.setTitle(getString(R.string.cooling_name));
        naviBar.setListener(new NaviBar.OnNaviBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });
        temperatureText = findViewById(R.id.tv_cooling_temperature);
        stateText = findViewById(R.id.tv_cooling_state);
        adContainer = findViewById(R.id.cooling_ad_container);
        // The cast cuts the temperature to whole degrees, e.g. 36.8 shows as 36.
        temperatureText.setText(getString(R.string.cooling_temperature, (int) PowerUtils.getBatteryTemperature()));
        stateText.setText(R.string.cooling_scanning);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeHelper is set only in initActivity; this check covers a resume before that.
        if (resumeHelper != null) {
            resumeHelper.onResume();
        }
    }

    @Override
    public void startScan() {
        CoolingManager.getInstance().startCooling(new CoolingManager.Callback() {
            @Override
            public void onScanFinished(CoolingManager.ScanResult scanResult, int hotCount) {
                // This only stores the count; the subclass hears of it later, in onCoolingResult,
                // so this callback must come first.
                problemCount = hotCount;
            }

            @Override
            public void onCoolingResult(long size, int num) {
                // The result can arrive after the activity has closed; a destroyed screen gets no
                // callback.
                if (!destroyed) {
                    BaseCoolingActivity.this.onScanFinished(problemCount == 0, problemCount);
                }
            }
        }, null);
    }
}
