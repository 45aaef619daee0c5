package unnamed;

import com.talrobex.function.download.mgr.ApkDownloadMgr;

/**
 * The answer to "download over mobile data?" for a result row: continue starts the download.
 */
public class DownloadDialogCallback implements CancelDialogListener {
    public final CancelConfirmDialog dialog;
    public final ResultItem item;

    public DownloadDialogCallback(CancelConfirmDialog dialog, ResultItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onGiveUp() {
        // Giving up only closes the dialog, and nothing is downloaded.
        dialog.dismiss();
    }

    @Override
    public void onContinue() {
        dialog.dismiss();
        // The dialog closes before the download starts. The second argument is always true from
        // this path.
        ApkDownloadMgr.getInstance().startDownload(item.downloadTask, true);
    }
}
