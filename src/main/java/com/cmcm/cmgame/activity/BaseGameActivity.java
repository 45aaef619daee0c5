package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the game box's screens: sets the layout of getLayoutId() (0 = the screen sets its own),
 * then runs initData, initViews, bindListeners and loadRecentPlays in that order.
 */
public abstract class BaseGameActivity extends Activity implements View.OnClickListener {

    /**
     * Subclasses override the hooks below rather than onCreate, so this order holds for every
     * screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // 0 is the default, for screens that set their own content view.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // Data comes first so the views can use it. Recent plays load last, once the views and
        // listeners are in place.
        initData();
        initViews();
        bindListeners();
        loadRecentPlays();
    }

    public int getLayoutId() {
        return 0;
    }

    public void initData() {
    }

    public void initViews() {
    }

    public void bindListeners() {
    }

    public void loadRecentPlays() {
    }

    @Override
    public void onClick(View view) {
    }

    /** Colours the status bar (a "#rrggbb" colour) with dark or light icons. */
    public void setStatusBarStyle(String color, boolean dark) {
        // Color.parseColor throws IllegalArgumentException on a string it can't parse.
        getWindow().setStatusBarColor(Color.parseColor(color));
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // dark clears the light-status-bar flag, giving light icons; false sets it for dark icons.
        // All other visibility flags are kept.
        decor.setSystemUiVisibility(dark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
