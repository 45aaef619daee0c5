/*
 * Cache scanner for one messaging app, named by its package. It checks for a non-empty data
 * directory under external storage and builds a pipe-separated history entry for it in English or
 * Chinese. It also picks a config file name by locale.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class WeChatCacheScanner extends CacheScanner {
    public WeChatCacheScanner(Context context) {
        super(context);
    }

    @Override
    public void resetState() {
        super.resetState();
    }

    @Override
    public boolean isAccessible() {
        if (SystemUtils.isAppInstalled("com.tencent.mm")) {
            Context context = contextRef.get();
        }
        return false;
    }

    @Override
    public String getSandboxPath() {
        String sdCardStorage = "";
        if (!TextUtils.isEmpty(sdCardStorage)) {
            if (!sdCardStorage.endsWith(File.separator)) {
                sdCardStorage = StringUtils.builder(sdCardStorage).append(File.separator).toString();
            }
            sdCardStorage = StringUtils.concat(sdCardStorage, "com.tencent.mm");
        }
        Logger.debug("CleanLog", "wx sandbox path: " + sdCardStorage);
        return sdCardStorage;
    }

    @Override
    public boolean hasCacheFiles() {
        // Returns true only when the path exists, is a directory, and listFiles returns at least
        // one entry; listFiles returns null on an I/O error, which counts as empty.
        File File = new File(Environment.getExternalStorageDirectory() + "/tencent/micromsg");
        if (File.exists() && File.isDirectory()) {
            File[] listFiles = File.listFiles();
            return listFiles != null && listFiles.length > 0;
        } else {
            return false;
        }
    }

    @Override
    public String getHistoryDescription(boolean useSystemLocale) {
        String historyTitle;
        String historyData;
        String primarySdCardDirectory = Environment.getExternalStorageDirectory() + "/tencent/micromsg";
        // useSystemLocale is only passed on to LocaleHelper.isChinese; a non-Chinese result picks
        // the English strings.
        if (!LocaleHelper.isChinese(useSystemLocale)) {
            historyTitle = "Historical Data";
            historyData = "Historical data，which can be cleaned to release space";
        } else {
            historyTitle = "历史数据";
            historyData = "残留的历史数据，删除后可节省空间";
        }
        // Fields are joined with "|" in a fixed order: 100, title, description, directory path,
        // then 0 and 1; the title and description contain no "|" of their own.
        StringBuilder sb = new StringBuilder();
        sb.append("100");
        sb.append("|");
        sb.append(historyTitle);
        sb.append("|");
        sb.append(historyData);
        sb.append("|");
        sb.append(primarySdCardDirectory);
        sb.append("|");
        sb.append("0");
        sb.append("|");
        sb.append("1");
        return sb.toString();
    }

    @Override
    public int getTypeCode() {
        return 0;
    }

    @Override
    public String getConfigFileName(boolean chinese) {
        // chinese selects "wx_cfg_n.bin". Otherwise the English-locale variant is used.
        return !chinese ? "wx_cfg_n.bin.en_WW" : "wx_cfg_n.bin";
    }
}
