/*
 * Turns per-app storage statistics into AppStorageStat records and a compact text line.
 * queryAppStats asks the given IStorageStatsManager for the seven days ending now and copies each
 * StorageStats into a record. serializeStats flattens one record into a pipe-prefixed,
 * semicolon-separated string.
 */
package clear.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.qihoo.cleandroid.sdk.i.usage.IStorageStatsManager;
import com.qihoo.cleandroid.sdk.i.usage.StorageStats;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

public class AppStorageStats {

	/**
	 * Fields are written as tag, app, data, cache, custom, other. For example, tag "a" with those
	 * sizes 1 to 5 gives "|a;1;2;3;4;5", and a null record gives just "|".
	 */
	public static String serializeStats(AppStorageStat stats) {
		if (stats == null) {
			return "|";
		}
		
		StringBuilder builder = new StringBuilder();
		builder.append("|");
		builder.append(stats.tag).append(";");
		builder.append(stats.appSize).append(";");
		builder.append(stats.dataSize).append(";");
		builder.append(stats.cacheSize).append(";");
		builder.append(stats.customSize).append(";");
		builder.append(stats.otherSize);
		return builder.toString();
	}

	/**
	 * A null context throws before anything else is checked. An empty usage-time string or an
	 * empty result from the manager returns null rather than an empty list.
	 */
	public static List<AppStorageStat> queryAppStats(Context context, 
			IStorageStatsManager statsManager, String statisticUsageTime) {
		if (context == null) {
			throw new IllegalArgumentException("context not init!");
		}

		if (TextUtils.isEmpty(statisticUsageTime))
			return null;

		long end = TimeUtils.now();
		long start = end - DateUtils.DAY_IN_MILLIS * 7;
		
		List<StorageStats> stats = statsManager.queryApp(
				statisticUsageTime, start, end);
		if(stats == null || stats.isEmpty()) return null;

        List<AppStorageStat> results = new ArrayList<AppStorageStat>(stats.size());
        for (StorageStats stat : stats) {
        	AppStorageStat s = new AppStorageStat();
        	s.appSize = stat.appSize;
        	s.packageName = stat.packageName;
        	s.cacheSize = stat.cacheSize;
        	s.dataSize = stat.dataSize;
        	// The custom size is the sum of custom cache and custom data, so 10 and 5 give 15.
        	s.customSize = stat.customCacheSize + stat.customDataSize;
        	s.statsDate = stat.statsDate;
        	// The key is "ts-" plus statsDate divided by 1000, so a statsDate of 5000 gives
        	// "ts-5".
        	s.timeKey = StringUtils.builder("ts-").append(s.statsDate / 1000L).toString();
        	results.add(s);
        }

		return results;
	}

}
