/*
 * Handles the two buttons of the delete-package confirmation dialog by working directly on
 * AppDownloadActivity's fields. Giving up dismisses the dialog and clears its reference.
 * Continuing also deletes the selected task, shows the empty view when no tasks remain or
 * refreshes the list otherwise, and then shows a message naming the deleted task.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.download.AppDownloadActivity;
import com.superpower.good.R;

/**
 * AppDownloadActivity 删除下载安装包回调。
 */
public class DownloadDeleteListener implements CancelDialogListener {
    public final AppDownloadActivity activity;

    public DownloadDeleteListener(AppDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGiveUp() {
        AppDownloadActivity activity = this.activity;
        // Both callbacks return early when no dialog is set, so a second callback after the
        // reference is cleared does nothing.
        if (activity.deleteDialog == null) {
            return;
        }
        activity.dialogShowing = false;
        activity.deleteDialog.dismiss();
        activity.deleteDialog = null;
    }

    @Override
    public void onContinue() {
        if (activity.deleteDialog == null) {
            return;
        }
        activity.deleteDialog.dismiss();
        activity.deleteDialog = null;
        // 删除逻辑
        activity.downloadManager.deleteTask(activity.selectedTask);
        activity.dialogShowing = false;
        if (SystemUtils.isEmptyCollection(activity.downloadManager.downloadTasks)) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        // 提示
        SystemUtils.showMessage(activity.getString(R.string.download_delete_done, activity.selectedTask.displayName));
    }
}
