package com.talrobex.battery.home.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.superpower.good.R;
import com.talrobex.battery.business.opt.MainOptActivity;
import com.talrobex.battery.pctrl.batterystate.BatteryInfo;

/**
 * The home tab: the battery level, whether it is charging, its health score and the time the last
 * power saving gained.
 */
public class HomeFragment extends Fragment {
    public TextView levelText;
    public TextView statusText;
    public TextView stateText;
    public TextView scoreText;
    public TextView saveTimeText;

    /** The last values given, shown again when the view is (re)built. */
    public BatteryInfo batteryInfo;
    /**
     * The score is -1 until updateBatteryInfo supplies one.
     */
    public int score = -1;
    public long saveTime;
    public boolean safe = true;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        levelText = view.findViewById(R.id.tv_home_level);
        statusText = view.findViewById(R.id.tv_home_status);
        stateText = view.findViewById(R.id.tv_home_state);
        scoreText = view.findViewById(R.id.tv_home_score);
        saveTimeText = view.findViewById(R.id.tv_home_save_time);
        // one-tap power saving
        Button powerSave = new Button(getContext());
        powerSave.setId(R.id.home_power_save);
        powerSave.setText(R.string.opt_entry);
        powerSave.setOnClickListener(v -> startActivity(MainOptActivity.newIntent()));
        ((ViewGroup) view).addView(powerSave);
        // The setters may run before the view exists, so the stored values are shown here once it
        // is built.
        showState();
        showBatteryInfo();
        return view;
    }

    public void showSafeState() {
        safe = true;
        showState();
    }

    public void showWarningState() {
        safe = false;
        showState();
    }

    public void updateBatteryInfo(BatteryInfo batteryInfo, int score, long saveTime) {
        this.batteryInfo = batteryInfo;
        this.score = score;
        this.saveTime = saveTime;
        showBatteryInfo();
    }

    public final void showState() {
        // Before onCreateView the view is null; the value is kept in safe and shown when the view
        // is built.
        if (stateText != null) {
            stateText.setText(safe ? R.string.home_state_safe : R.string.home_state_warning);
        }
    }

    public final void showBatteryInfo() {
        // Nothing is shown before the view exists or before the first update; the fields stay as
        // they are.
        if (levelText == null || batteryInfo == null) {
            return;
        }
        // Integer percent: 57 of 100 gives 57, and 1 of 3 gives 33. A scale of 0 throws
        // ArithmeticException.
        levelText.setText(getString(R.string.home_level, batteryInfo.level * 100 / batteryInfo.scale));
        int status;
        switch (batteryInfo.status) {
            case 0:
                status = R.string.home_status_charging;
                break;
            case 3:
                status = R.string.home_status_full;
                break;
            // Codes 1 and 2 both show as discharging; any other code shows as unknown.
            case 1:
            case 2:
                status = R.string.home_status_discharging;
                break;
            default:
                status = R.string.home_status_unknown;
                break;
        }
        statusText.setText(status);
        scoreText.setText(getString(R.string.home_score, score));
        saveTimeText.setText(getString(R.string.home_save_time, saveTime));
    }
}
