package com.talrobex.battery.home.page;

import android.content.Intent;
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
import com.talrobex.battery.business.lockscreen.page.LockScreenSettingActivity;
import com.talrobex.battery.business.settings.AboutUsActivity;
import com.talrobex.battery.business.settings.FunctionSettingsActivity;
import com.talrobex.battery.business.settings.PrivacyActivity;

/**
 * The settings tab: entries to the app's settings screens.
 */
public class SettingsFragment extends Fragment {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root of this layout must be a ViewGroup, because every entry below is added to it by
        // a cast after the title and content views. It is not attached here; the fragment manager
        // attaches it.
        View view = inflater.inflate(R.layout.fragment_main_page, container, false);
        ((TextView) view.findViewById(R.id.tv_page_title)).setText(R.string.page_settings_title);
        ((TextView) view.findViewById(R.id.tv_page_content)).setText(R.string.page_settings_content);
        // lock screen page while charging
        Button lockScreen = new Button(getContext());
        // The fixed id lets other code find this button by id.
        lockScreen.setId(R.id.setting_lock_screen);
        lockScreen.setText(R.string.lock_setting_switch);
        // The lock screen settings come from their own intent factory, not a class intent.
        lockScreen.setOnClickListener(v -> startActivity(LockScreenSettingActivity.createIntent()));
        ((ViewGroup) view).addView(lockScreen);
        // Entries show in the order they are added: lock screen, function settings, about us,
        // privacy.
        addEntry(view, R.id.setting_function_settings, R.string.settings_function_settings, FunctionSettingsActivity.class);
        addEntry(view, R.id.setting_about_us, R.string.settings_about_us, AboutUsActivity.class);
        addEntry(view, R.id.setting_privacy, R.string.settings_privacy, PrivacyActivity.class);
        return view;
    }

    /** A button on the page that opens a settings screen. */
    private void addEntry(View page, int id, int textRes, Class<?> screen) {
        Button entry = new Button(getContext());
        entry.setId(id);
        entry.setText(textRes);
        // getContext() is read when the button is tapped, not when it is built.
        entry.setOnClickListener(v -> startActivity(new Intent(getContext(), screen)));
        ((ViewGroup) page).addView(entry);
    }
}
