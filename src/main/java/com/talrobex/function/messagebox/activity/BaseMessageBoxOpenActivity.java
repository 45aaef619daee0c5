package com.talrobex.function.messagebox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.superpower.good.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.messagebox.server.BaseMonitorNotificationService;

import unnamed.MessageBoxEntry;
import unnamed.MessageListProvider;
import unnamed.NotificationServiceRestarter;

/**
 * The box's door: explains why it needs notification access and opens the system setting; once
 * access is given it goes on to the box's list.
 */
public class BaseMessageBoxOpenActivity extends BaseFrameActivity {
    public final MessageBoxEntry entry = new MessageListProvider();
    public NaviBar titleBar;
    public View headerView;
    public Button openButton;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState);
    }

    public void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.msgbox_activity_open);
        titleBar = findViewById(R.id.msgbox_title_bar);
        headerView = findViewById(R.id.msgbox_open_header);
        openButton = findViewById(R.id.msgbox_open_button);
        titleBar.setTitle(getString(R.string.msgbox_title));
        titleBar.setListener(new NaviBar.OnNaviBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Access is granted in the system setting, and onResume checks for it when the
                // user comes back.
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
        });
        applyThemeColor(R.color.colorPrimary);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every return, so granting access leads straight on to the list. A first start
        // with access already granted skips this screen as well.
        if (BaseMonitorNotificationService.isAccessGranted(this)) {
            openList();
        }
    }

    /** Goes on to the list, first making the system bind the listener if it is not bound. */
    public void openList() {
        if (!BaseMonitorNotificationService.connected) {
            // Asks for a rebind when access is granted but the listener is not connected.
            new NotificationServiceRestarter().run();
        }
        startActivity(entry.getIntent(false));
        // Finished, so going back from the list does not return to this screen.
        finish();
    }

    /**
     * The bar, the header and the status bar all take the same colour.
     */
    public void applyThemeColor(int colorRes) {
        int color = ContextCompat.getColor(this, colorRes);
        titleBar.setBackgroundColor(color);
        headerView.setBackgroundColor(color);
        setStatusBarColor(color);
    }
}
