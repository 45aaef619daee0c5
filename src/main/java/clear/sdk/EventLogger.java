/*
 * Formats one event as a '#'-separated line and appends it to "cift/<tableName>" through
 * FileLines.write. The constructor must run with type 1 to set tableName and create the cift
 * directory under the files directory. If the application context is null, the constructor leaves
 * every field unset.
 */
package clear.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import unnamed.StringUtils;

public class EventLogger {

    public String tableName;
    public int type;
    public Context context;


    /**
     * @param type 区别是否去指定目录
     */
    public EventLogger(int type) {
        this.context = ContextHolder.get().getAppContext();
        if (this.context == null) {
            return;
        }
        // Only type 1 sets tableName and type; with any other type both keep their defaults.
        if (type == 1) {
            this.type = type;
            tableName = "o_c_ci_ft";
            StringBuilder sb = new StringBuilder();
            StringUtils.appendFilesDir(context, sb);
            String filePath = StringUtils.concat(sb, File.separator, "cift");
            File file = new File(filePath);
            if (!file.isDirectory()) {
                file.mkdir();
            }
        }
    }

    /**
     * The line is prefix#name#1#flag#k-v,...#[...]. The flag is 1 only when sampleInfo is empty
     * and isMarked is true. An empty sampleInfo gives "[]". Otherwise the bracket holds the sample
     * and init values, then the marked flag, "1", the time in seconds and extra k-v pairs. A time
     * of zero or less is replaced by the current time in seconds.
     */
    public void logEvent(String name, Map<String, String> value, String sampleInfo,
                                String isInit, Map<String, String> extraInfo, boolean isMarked, long currentTime) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (currentTime <= 0) {
            currentTime = (System.currentTimeMillis() / 1000);
        }

        ArrayList<String> infoList = new ArrayList<String>();

        StringBuilder sb = new StringBuilder(LogPrefix.value);
        sb.append("#").append(name).append("#1").append("#").append((TextUtils.isEmpty(sampleInfo)&&isMarked?1:0)).append("#");
        if(value != null && value.size()>0) {
            for (String key : value.keySet()) {
                sb.append(key).append("-").append(value.get(key)).append(",");
            }
        }
        sb.append("#[");
        if(TextUtils.isEmpty(sampleInfo)) {
            sb.append("]");
        } else {
            StringUtils.appendAll(sb, sampleInfo, ";", isInit, ";");
            sb.append((isMarked?1:0)).append(";");
            sb.append("1").append(";");
            sb.append(currentTime).append(";");
            if(extraInfo != null && extraInfo.size()>0) {
                for(String key : extraInfo.keySet()) {
                    sb.append(key).append("-").append(extraInfo.get(key)).append(",");
                }
            }
            sb.append("]");
        }

        infoList.add(sb.toString());

        String fileName = StringUtils.builder("cift").append(File.separator).append(tableName).toString();

        FileLines.write(context, infoList, fileName);
    }
}
