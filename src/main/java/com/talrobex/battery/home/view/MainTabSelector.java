package com.talrobex.battery.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import unnamed.MainTabHolder;

/**
 * One tab of the main screen's tab bar. The tabs joined to one {@link MainTabHolder} act like radio
 * buttons: checking one unchecks the last, and the holder's listener hears the old tab go off,
 * then the new one go on.
 */
public class MainTabSelector extends AppCompatRadioButton implements CompoundButton.OnCheckedChangeListener {
    public String tag;
    public MainTabHolder holder;

    public MainTabSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this once per tab after inflation, with a non-null holder, because the check callback
     * dereferences it. A tab already checked here becomes current without the listener hearing of
     * it.
     */
    public void setGroup(String tag, MainTabHolder holder) {
        this.tag = tag;
        this.holder = holder;
        if (isChecked()) {
            holder.tabSelector = this;
        }
        setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // This tab is recorded as current before the old one is unchecked.
            MainTabSelector last = holder.tabSelector;
            holder.tabSelector = this;
            // Unchecking the last tab runs that tab's callback first, so the listener hears it go
            // off before this tab is reported on. Re-checking the current tab unchecks nothing.
            if (last != null && last != this) {
                last.setChecked(false);
            }
        }
        // The listener hears unchecks as well as checks.
        if (holder.onToggleListener != null) {
            holder.onToggleListener.onToggle(tag, isChecked);
        }
    }
}
