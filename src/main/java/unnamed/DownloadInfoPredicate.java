/*
 * Three status checks on a DownloadInfo: running, finished or paused.
 */
package unnamed;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadInfoPredicate {
	public boolean isRunning(DownloadInfo downloadInfo);
	public boolean isFinished(DownloadInfo downloadInfo);
	public boolean isPaused(DownloadInfo downloadInfo);
}
