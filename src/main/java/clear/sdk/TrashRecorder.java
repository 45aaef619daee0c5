/*
 * Collects cleanup results as semicolon-separated lines and writes the ones not seen before to
 * files under "ciuh". collectTrashInfo flattens TrashInfo trees into mData, adding extraParams to
 * each line. uploadRecords then filters those lines against a history file, writes the new lines
 * and their keys, and clears both mData and extraParams. extraParams must therefore be filled
 * before collecting.
 */
package clear.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.StringUtils;

public class TrashRecorder {

    public String uploadFileName;
    public Map<String, String> extraParams;
    /**
     * The list is synchronized, and syncRecords also locks on it while iterating, so lines added
     * from other threads are not lost mid-scan.
     */
    public List<String> mData;
    public int type;
    
    /**
     * Type 1 or 2 chooses the output file name; any other type leaves the name and type unset.
     */
    public TrashRecorder(int type) {
        mData = Collections.synchronizedList(new ArrayList<String>());
        extraParams = new HashMap<String, String>();
        if (type == 1) {
            uploadFileName = "o_c_ci_ct";
            this.type = type;
        } else if (type == 2) {
            uploadFileName = "o_c_ci_ua";
            this.type = type;
        }
    }

    /**
     *  收取垃圾的结果
     * @param trashInfos 垃圾的结果
     * @param isClean 是否清理 true 打上1,false打上2
     */
    public void collectTrashInfo(List<TrashInfo> trashInfos, boolean isClean) {
    	if(Flags.isMarked("tced")) {
			return;
		}
        if(trashInfos == null || trashInfos.size() == 0) return;
        int cleared = 1; // 清理了
        if (!isClean) {
            cleared = 2; // 没有清理的
        }
        for(TrashInfo info : trashInfos) {
            // Entries with a non-empty subList are recursed into, so only leaves are recorded.
            // Leaves without a serverIndex are skipped.
            List<TrashInfo> subList = info.bundle.getParcelableArrayList("subList");
            if (subList != null && subList.size() >= 1) {
                collectTrashInfo(subList, isClean);
            } else {
                String serverCode = info.bundle.getString("serverIndex");
                if(TextUtils.isEmpty(serverCode)) continue;
            	StringBuilder sb = new StringBuilder("");
                if(extraParams.size() > 0) {
                    for(String key : extraParams.keySet()) {
                        // A null or empty parameter value is written as an empty string, giving
                        // "key-,".
                        sb.append(key).append("-").append((TextUtils.isEmpty(extraParams.get(key)) ? "" : extraParams.get(key))).append(",");
                    }
                }
                // Uses Locale.US, so %d digits are ASCII whatever the device's locale. The
                // trailing field is the extra params as k-v, pairs.
                addPending(String.format(
                        Locale.US, 
                        "%s;%s;%d;%d;%d;%s;%d;%s", 
                        serverCode, info.type, cleared,
                        this.type, info.clearType, SourceType.value,
                        info.size, sb.toString()),
                        info.path);
            }
        }
    }

    /**
     * 记录一条信息，path 未使用
     */
    private void addPending(String msg, String path) {
        if(TextUtils.isEmpty(msg)) return;
        mData.add(msg);
    }

    /**
     *  上报记录
     */
    public void uploadRecords(Context context) {
    	// When the flag check returns early, neither the data nor the parameters are cleared.
    	if(Flags.isMarked("tced")) {
			return;
		}
        
        syncRecords(context, mData, StringUtils.concat(StringUtils.builder("ciuh").append(File.separator), uploadFileName, "_h"),
                StringUtils.builder("ciuh").append(File.separator).append(uploadFileName).toString());
        clearCache();

    }
    
    private void syncRecords(Context context, List<String> data, String storageFile, String fullPathFile) {
    	String filesPath = context.getFilesDir().getAbsolutePath();
		if (data == null || data.size() == 0)
			return;
		File dir = new File(StringUtils.concat(StringUtils.builder(filesPath), File.separator, "ciuh"));
		if (!dir.isDirectory()) {
			dir.mkdir();
		}
		List<String> history = FileLines.readLines(StringUtils.builder(filesPath).append(File.separator).append(storageFile).toString());
		ArrayList<String> newRecords = new ArrayList<String>();
		ArrayList<String> newHistory = new ArrayList<String>();
		synchronized (data) {
			for (String path : data) {
				if (TextUtils.isEmpty(path))
					continue;
				// The key cuts the line two characters before its last ';'. For example,
				// "a;b;1;1;0;s;123;" becomes "a;b;1;1;0;s;1". Lines whose key is already in
				// history are dropped.
				String trimPath = path.substring(0, path.lastIndexOf(";") - 2);
				if (!history.contains(trimPath)) {
					newRecords.add(path);
					newHistory.add(trimPath);
				}
			}
		}
		// Both files are written only when at least one new line exists, so the history stays in
		// step with the uploaded records.
		if (newRecords.size() > 0) {
			// 写入本地文件
			FileLines.write(context, newRecords, fullPathFile);
			// 写入历史记录
			FileLines.write(context, newHistory, storageFile);
		}
    }
    
    /**
     * 清理数据
     */
    private void clearCache() {
        mData.clear();

        extraParams.clear();
    }
}
