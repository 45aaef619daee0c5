package com.talrobex.framework.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.Logger;

/**
 * Base of the app's screens: the screen builds itself in {@link #onSafeCreate(Bundle)}, and a
 * failure there closes the screen instead of the app.
 */
public abstract class BaseFrameActivity extends AppCompatActivity {
    /** Whether the frame gives the screen its default status-bar setup. */
    public boolean fitStatusBar = true;
    public Activity currentActivity;
    public boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        // fitStatusBar is read here, so a subclass must set it before calling super.onCreate, for
        // example in a field initializer.
        if (fitStatusBar) {
            setStatusBarColor(getResources().getColor(com.superpower.good.R.color.colorPrimary));
        }
        try {
            // Only RuntimeExceptions are caught and logged under the class name; Errors still
            // crash the app.
            onSafeCreate(savedInstanceState);
        } catch (RuntimeException e) {
            Logger.error(getClass().getSimpleName(), e);
            finish();
        }
    }

    public abstract void onSafeCreate(Bundle savedInstanceState);

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the framework's teardown.
        destroyed = true;
        super.onDestroy();
    }
}
