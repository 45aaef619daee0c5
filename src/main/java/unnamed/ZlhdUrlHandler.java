/*
 * Stores four tracking URLs in a download task's extras map, converts them to and from a JSON
 * string, and reports the download-finish and install-finish URLs through UrlReporter. parseExtras
 * and serializeExtras use the same four keys, so a task's extras survive a round trip through the
 * string. Each finish URL is removed from the map after it is reported, so a repeated callback
 * does not send it again. Package-name calls are passed straight to ApkInstaller.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class ZlhdUrlHandler implements ApkDownloadListener {

    @Override
    public String getDownloadDir() {
        return AdUtils.getApkDownloadDir().getAbsolutePath();
    }

    @Override
    public String serializeExtras(DownloadTask task) {
        JSONObject urls = new JSONObject();
        try {
            // A missing key gives null, and JSONObject.put with a null value removes the key, so
            // absent URLs are left out of the string.
            urls.put("zlhd_impr_url", task.extras.get("zlhd_impr_url"));
            urls.put("zlhd_download_start_url", task.extras.get("zlhd_download_start_url"));
            urls.put("zlhd_download_finish_url", task.extras.get("zlhd_download_finish_url"));
            urls.put("zlhd_install_finish_url", task.extras.get("zlhd_install_finish_url"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urls.toString();
    }

    @Override
    public void onInstallFinished(DownloadTask task) {
        String installFinishUrl = null;
        // A null or empty map leaves the URL null, and isEmpty then skips reporting.
        if (task.extras != null && !task.extras.isEmpty()) {
            installFinishUrl = task.extras.get("zlhd_install_finish_url");
        }
        if (!TextUtils.isEmpty(installFinishUrl)) {
            UrlReporter.Holder.INSTANCE.report(installFinishUrl, "apk安装完成");
            // Removed after reporting so a second install callback finds nothing to send.
            task.extras.remove("zlhd_install_finish_url");
        }
    }


    @Override
    public void onDownloadFinished(DownloadTask task) {
        String downloadFinishUrl = null;
        if (task.extras != null && !task.extras.isEmpty()) {
            downloadFinishUrl = task.extras.get("zlhd_download_finish_url");
        }
        if (!TextUtils.isEmpty(downloadFinishUrl)) {
            UrlReporter.Holder.INSTANCE.report(downloadFinishUrl, "apk下载完成");
            // Same rule as the install URL: it is reported at most once while it stays removed.
            task.extras.remove("zlhd_download_finish_url");
        }
    }

    @Override
    public void clearPackageName() {
        ApkInstaller.setPackageName("");
    }

    @Override
    public void parseExtras(String extra, DownloadTask task) {
        // The map is cleared first. Invalid JSON leaves it empty, and missing keys become empty
        // strings, which the finish callbacks skip.
        task.extras.clear();
        try {
            JSONObject jsonObject = new JSONObject(extra);
            task.extras.put("zlhd_impr_url", jsonObject.optString("zlhd_impr_url", ""));
            task.extras.put("zlhd_download_start_url", jsonObject.optString("zlhd_download_start_url", ""));
            task.extras.put("zlhd_download_finish_url", jsonObject.optString("zlhd_download_finish_url", ""));
            task.extras.put("zlhd_install_finish_url", jsonObject.optString("zlhd_install_finish_url", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPackageName(String pkgName) {
        ApkInstaller.setPackageName(pkgName);
    }
}
