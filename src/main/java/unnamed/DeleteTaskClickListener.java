/*
 * Dialog button callback for a download task. When built with deleteFile true, it passes the
 * activity, download info and index to DownloadTaskDeleteActivity.a; in both cases it then
 * finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * 删除任务的点击事件
 */
public class DeleteTaskClickListener implements DialogInterface.OnClickListener {

    /**
     * 是否删除，true:删除，false:不删除
     */
    public final boolean deleteFile;

    /**
     * 下载信息
     */
    public final DownloadInfo downloadInfo;

    public final int index;

    public final DownloadTaskDeleteActivity activity;

    public DeleteTaskClickListener(DownloadTaskDeleteActivity activity, boolean deleteFile, DownloadInfo downloadInfo, int index) {
        this.activity = activity;
        this.deleteFile = deleteFile;
        this.downloadInfo = downloadInfo;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (deleteFile) {
            DownloadTaskDeleteActivity.a(activity, downloadInfo, index);
        }
        // finish runs for both values of deleteFile, so any button wired to this listener closes
        // the screen.
        activity.finish();
    }

}
