package com.talrobex.battery.business.shortcus;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.superpower.good.R;
import com.talrobex.battery.business.clean.cooling.CoolingMemDesktopActivity;
import com.talrobex.framework.base.BaseFrameActivity;

import unnamed.SystemUtils;

/**
 * Asks the launcher to pin a one-key shortcut on the home screen, then closes: type 0 the
 * one-key boost (CoolingMemDesktopActivity's boost effect), 1 the one-key cooling (its battery
 * cooling effect).
 */
public class OneKeyShortCutActivity extends BaseFrameActivity {

    public static Intent createIntent(int type) {
        return new Intent(SystemUtils.app, OneKeyShortCutActivity.class).putExtra("extra_type", type);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // A missing extra defaults to boost; any type other than 0 gives cooling.
        boolean boost = getIntent().getIntExtra("extra_type", 0) == 0;
        // Shortcut intents must carry an action, or building the shortcut throws.
        Intent launch = CoolingMemDesktopActivity.getCoolingIntent().setAction(Intent.ACTION_MAIN)
                .putExtra(boost ? "arg_boost_effect" : "arg_battery_snowing_effect", true);
        String label = getString(boost ? R.string.result_item_one_key_speed : R.string.result_item_one_key_cooling);
        // The id is fixed for each type, so pinning the same type again reuses the same id.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, boost ? "one_key_speed" : "one_key_cooling")
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(this, R.drawable.cool_setting_icon))
                .setIntent(launch)
                .build();
        // On launchers without pin support nothing is requested, and the activity still closes.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            ShortcutManagerCompat.requestPinShortcut(this, shortcut, null);
        }
        finish();
    }
}
