package com.talrobex.function.messagebox.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.superpower.good.R;
import com.talrobex.battery.business.clean.MessageBoxClearActivity;
import com.talrobex.framework.base.BaseFragmentActivity;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.messagebox.MessageBoxStore;
import com.talrobex.function.messagebox.adapter.MessageListAdapter;
import com.talrobex.function.messagebox.model.MessageItem;

import unnamed.Logger;

/**
 * The box's list of kept notifications with a button that clears them all; a tapped row opens what
 * its notification led to and leaves the box. Opened again with
 * "clean_msg_count" after a clear, it shows the clear's result in place of the list.
 */
public abstract class BaseMessageListActivity extends BaseFragmentActivity {
    public MessageListAdapter adapter;
    /** Whether the screen shows a clear's result. */
    public boolean cleaned;
    /** Whether the list may still be cleared. */
    public boolean editable = true;
    public boolean fromBox;
    public NaviBar titleBar;
    public TextView countView;
    public TextView emptyView;
    public Button cleanButton;
    public View listLayout;
    public View resultLayout;
    public ViewGroup adContainer;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState);
    }

    public void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.msgbox_activity_list);
        fromBox = getIntent().getBooleanExtra("from_box", false);
        titleBar = findViewById(R.id.msgbox_title_bar);
        countView = findViewById(R.id.msgbox_list_count);
        emptyView = findViewById(R.id.msgbox_list_empty);
        cleanButton = findViewById(R.id.msgbox_clean_button);
        listLayout = findViewById(R.id.msgbox_list_layout);
        resultLayout = findViewById(R.id.msgbox_result_layout);
        adContainer = findViewById(R.id.msgbox_ad_container);
        // Result fragments go into the result layout, which takes the list's place.
        fragmentContainerId = R.id.msgbox_result_layout;
        fragmentManager = getSupportFragmentManager();
        initView();
        // Present only after a clear; then the result is shown in place of the list.
        if (getIntent().hasExtra("clean_msg_count")) {
            showCleanResult(getIntent().getIntExtra("clean_msg_count", 0));
        }
    }

    public void initView() {
        titleBar.setTitle(getString(R.string.msgbox_title));
        titleBar.setListener(new NaviBar.OnNaviBarClickListener() {
            @Override
            public void onLeftClick() {
                // Back on the bar goes through onBackPressed, so the result screen's back rules
                // apply here too.
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });
        RecyclerView listView = findViewById(R.id.msgbox_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter();
        adapter.onItemClickListener = new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MessageItem item) {
                openMessage(item);
            }
        };
        listView.setAdapter(adapter);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finished, so going back from the clear screen does not return to the emptied
                // list.
                startActivity(MessageBoxClearActivity.createIntent(fromBox));
                finish();
            }
        });
        refreshList();
    }

    /** Shows what the box holds now. */
    public void refreshList() {
        // Read from the store each time. Only notifications kept in this process still have their
        // content intent.
        adapter.items = MessageBoxStore.getMessages();
        adapter.notifyDataSetChanged();
        int count = adapter.getItemCount();
        countView.setText(getString(R.string.msgbox_list_count, count));
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        // No clear button on an empty list or once clearing is turned off.
        cleanButton.setVisibility(editable && count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Sends the notification's content intent, or without one opens its app, and takes it out of the box. */
    public void openMessage(MessageItem item) {
        // Taken out before it is opened, so it goes even when nothing can be opened.
        MessageBoxStore.remove(item);
        refreshList();
        if (item.contentIntent != null) {
            try {
                // A sent intent ends here; launching the app is only the fallback.
                item.contentIntent.send();
                return;
            } catch (PendingIntent.CanceledException e) {
                // A cancelled intent falls through to launching the app.
                Logger.warn("message_box", "intent gone for " + item.packageName);
            }
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(item.packageName);
        // An app without a launch entry opens nothing, yet the item is gone all the same.
        if (launch != null) {
            startActivity(launch);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Refreshed so the clear button follows the new setting at once.
        refreshList();
    }

    public abstract void showCleanResult(int count);

    public void applyThemeColor(int colorRes) {
        int color = ContextCompat.getColor(this, colorRes);
        titleBar.setBackgroundColor(color);
        countView.setBackgroundColor(color);
        setStatusBarColor(color);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later reads of the intent see the new extras.
        setIntent(intent);
        // Refreshed only when asked, and never while a result is on screen.
        if (intent.getBooleanExtra("need_refresh", false) && !cleaned) {
            refreshList();
        }
    }

    @Override
    public void onBackPressed() {
        // The result replaces the list, so leaving the result leaves the screen.
        if (cleaned) {
            // The shown fragment gets the back press first; if it does not handle it, the screen
            // closes.
            if (currentFragment == null || !currentFragment.handleBackPressed()) {
                finish();
            }
            return;
        }
        super.onBackPressed();
    }
}
