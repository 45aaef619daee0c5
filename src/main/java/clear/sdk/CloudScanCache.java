/*
 * Gathers two shared static path lists, cloud paths and trash paths, and flushes them to files in
 * the app's files directory. Paths enter through addCloudPath, addCloudPaths, scanCloudDirs and
 * addTrashPath. The handle methods write entries not yet in a history file to both an upload file
 * and that history file, then empty the list. A preference timestamp drives isScanDue: the first
 * call only marks it, and every persistPaths call resets it to the current time.
 */
package clear.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.qihoo.cleandroid.sdk.i.JniFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import unnamed.PreferenceHelper;
import unnamed.StringUtils;

public class CloudScanCache {
	public static final String tag = "ex";
	public static boolean enabled = true;
	/**
	 * addCloudPaths skips both the duplicate and the empty-string checks that addCloudPath
	 * applies.
	 */
	public static List<String> cloudPaths = Collections.synchronizedList(new ArrayList<>());
	public static List<String> trashPaths = Collections.synchronizedList(new ArrayList<>());

	/**
	 * Trace: the first call sees 0, stores 1 and returns false. The next call sees 1 and returns
	 * true. After persistPaths stores the current time, the result is true again once seven days
	 * pass. abs also covers a clock moved backwards by a week.
	 */
	public static boolean isScanDue(Context context) {
		long lastScan = PreferenceHelper.getLong("key_clear_cloud_log_last_scan", 0L);
		long now = System.currentTimeMillis();
		if (lastScan == 0) {
			PreferenceHelper.putLong("key_clear_cloud_log_last_scan", 1L, null);
			return false;
		}
		// due after one week, or right after the first run marked the timestamp as 1
		return (Math.abs(now - lastScan) >= DateUtils.WEEK_IN_MILLIS) || (lastScan == 1);
	}
	
	/**
	 * The list is cleared even when persistPaths wrote nothing.
	 */
	public static void handleCloudResults(Context context) {
		persistPaths(context, cloudPaths, "o_c_y_h", "o_c_y_u");
		clearCloudPaths();
	}

	public static void handleTrashResults(Context context) {
		// Trash paths are written only when the config value is exactly "true", but the list is
		// cleared either way.
		boolean uploadEnabled = isConfigTrue(context, "trashtime", "isuploadtime");
		if (uploadEnabled) {
			persistPaths(context, trashPaths, "o_c_y_t_h", "o_c_y_t_u");
		}
		clearTrashPaths();
	}

	public static void deleteCacheFile(Context context, String cacheFile) {
		context.getFilesDir().getAbsolutePath();
		
		StringBuilder sb = new StringBuilder();
		StringUtils.appendFilesDir(context, sb);
        String filePath = StringUtils.concat(sb, File.separator, cacheFile);
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}

	public static void addTrashPath(Context context, String path) {
		if (!TextUtils.isEmpty(path)) {
			if (!trashPaths.contains(path)) {
				trashPaths.add(path);
			}
		}
	}

	/**
	 * The match is case-sensitive, and a null or any other value counts as false.
	 */
	public static boolean isConfigTrue(Context context, String key, String configKey) {
		ConfigReader reader = new ConfigReader(context);
		String value = reader.getValue(key, configKey);
		return (value != null) && (value.equals("true"));
	}

	public static void clearTrashPaths() {
		trashPaths.clear();
	}

	public static void persistPaths(Context context, List<String> pathList, String historyFileName, String uploadFileName) {
		long now = System.currentTimeMillis();
		// The timestamp is updated before the empty check, so even a call with nothing to write
		// restarts the weekly interval.
		PreferenceHelper.putLong("key_clear_cloud_log_last_scan", now, null);

		String fileDir = context.getFilesDir().getAbsolutePath();
		if ((pathList == null) || (pathList.size() == 0)) {
			return;
		}

		StringBuilder sb = StringUtils.builder(fileDir).append(File.separator);
		sb.append(historyFileName);
		String historyFile = sb.toString();
		List<String> existingHistory = FileLines.readLines(historyFile);

		// only paths not yet recorded in the history file are appended
		ArrayList<String> toappend = new ArrayList<>();
		// Iterating a synchronizedList needs a manual lock on the list itself, because its
		// iterator is not guarded.
		synchronized (pathList) {
			for (String path : pathList) {
				if (!existingHistory.contains(path)) {
					toappend.add(path);
				}
			}
		}
		
		if (toappend.size() > 0) {
			FileLines.write(context, toappend, uploadFileName);
			FileLines.write(context, toappend, historyFileName);
		}
	}

	/**
	 * Each non-empty line is followed by ";", so lines ["a", "", "b"] give "a;b;". Empty input
	 * gives "".
	 */
	public static String readJoinedPaths(Context context, String fileName) {
		StringBuilder sb = new StringBuilder();
		StringUtils.appendFilesDir(context, sb);
		String filePath = sb.append(File.separator).append(fileName).toString();
		
		List<String> paths = FileLines.readLines(filePath);

		String joined = "";
		for (String s : paths) {
			if (!TextUtils.isEmpty(s)) joined = StringUtils.concat(joined, s, ";");
		}
		return joined;
	}

	public static void clearCloudPaths() {
		cloudPaths.clear();
	}

	public static void addCloudPaths(Context context, List<String> paths) {
		if ((paths != null) && (paths.size() > 0)) cloudPaths.addAll(paths);
	}

	public static void addCloudPath(String path) {
		if (!TextUtils.isEmpty(path) && !cloudPaths.contains(path)) {
			cloudPaths.add(path);
		}
	}

	/**
	 * The recorded path is cloudDirName/subdir, relative rather than absolute, so a subdirectory
	 * with the same name under several dirs yields one entry. Only directories are recorded, and
	 * plain files are ignored.
	 */
	public static void scanCloudDirs(List<String> dirs, String cloudDirName) {
		if (!enabled || TextUtils.isEmpty(cloudDirName)) return;

		for (String dir : dirs) {
			String cloudDirPath = new File(StringUtils.concat(StringUtils.builder(dir), File.separator, cloudDirName)).getAbsolutePath();			
			List<JniFileInfo> cloudDirs = DirectoryReader.listDir(cloudDirPath, 2000);
			
			if (cloudDirs != null){
				for (JniFileInfo cloudSubDir : cloudDirs) {
					if (cloudSubDir.isDirectory()) {
						String fullPath = StringUtils.builder(cloudDirName).append(File.separator).append(cloudSubDir.mName).toString();
						addCloudPath(fullPath);
					}
				}
			}
		}
	}
}
