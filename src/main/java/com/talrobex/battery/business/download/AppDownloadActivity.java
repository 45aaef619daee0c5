package com.talrobex.battery.business.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.superpower.good.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.download.mgr.ApkDownloadMgr;

import unnamed.CancelConfirmDialog;
import unnamed.DownloadDeleteListener;
import unnamed.DownloadTask;
import unnamed.SystemUtils;

/**
 * The app downloads of ApkDownloadMgr in a list; a tap asks whether to delete the download (see
 * DownloadDeleteListener), and the empty view shows when there is none.
 */
public class AppDownloadActivity extends BaseFrameActivity {
    public CancelConfirmDialog deleteDialog;
    /**
     * Keeps a second tap from opening a second dialog while one is up.
     */
    public boolean dialogShowing;
    public ApkDownloadMgr downloadManager;
    public DownloadTask selectedTask;
    public View emptyView;
    public ListView listView;
    /**
     * Reads downloadManager.downloadTasks directly with no copy of its own, so any change there
     * needs refresh() to redraw.
     */
    public BaseAdapter adapter;

    /** RepeatInstallManager deleted a task whose app got installed. */
    public final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_download);
        setTitle(R.string.app_download_title);
        downloadManager = ApkDownloadMgr.getInstance();
        emptyView = findViewById(R.id.tv_app_download_empty);
        listView = findViewById(R.id.lv_app_download);
        adapter = new DownloadAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the manager's list, the same list the adapter shows.
                showDeleteDialog(downloadManager.downloadTasks.get(position));
            }
        });
        refresh();
        // Registered after the first refresh, and unregistered in onDestroy.
        registerReceiver(deleteReceiver, new IntentFilter("action_app_download_delete_task"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches progress and deletions that happened while the page was not shown.
        refresh();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(deleteReceiver);
        super.onDestroy();
    }

    public void refresh() {
        // With no tasks, the empty view takes the list's place.
        boolean empty = SystemUtils.isEmptyCollection(downloadManager.downloadTasks);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public void showDeleteDialog(DownloadTask task) {
        if (dialogShowing) {
            return;
        }
        selectedTask = task;
        deleteDialog = new CancelConfirmDialog(this);
        deleteDialog.listener = new DownloadDeleteListener(this);
        deleteDialog.titleView.setText(getString(R.string.download_delete_title, task.displayName));
        deleteDialog.messageView.setText(R.string.download_delete_message);
        deleteDialog.continueButton.setText(R.string.download_delete_confirm);
        deleteDialog.giveUpButton.setText(R.string.download_delete_cancel);
        // Back and outside taps can't close it, so one of the two buttons must be chosen.
        deleteDialog.setCancelable(false);
        dialogShowing = true;
        deleteDialog.show();
    }

    /** One row a task: its app's name and how far its download got. */
    public class DownloadAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return downloadManager.downloadTasks.size();
        }

        @Override
        public Object getItem(int position) {
            return downloadManager.downloadTasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when there is one.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            DownloadTask task = downloadManager.downloadTasks.get(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(task.displayName);
            String state;
            // A running task shows its progress. A stopped one whose APK file exists counts as
            // done. Otherwise the row shows where it stopped.
            if (task.running) {
                state = getString(R.string.app_download_progress, task.progress);
            } else if (SystemUtils.isExistingFile(task.apkPath)) {
                state = getString(R.string.app_download_done);
            } else {
                state = getString(R.string.app_download_stopped, task.progress);
            }
            ((TextView) view.findViewById(android.R.id.text2)).setText(state);
            return view;
        }
    }
}
