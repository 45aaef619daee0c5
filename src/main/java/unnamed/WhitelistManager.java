/*
 * Keeps a whitelist in step with a versioned, scrambled list shipped in the assets and with
 * entries passed in by the caller. update decodes the asset list and the copy stored in
 * preferences. Only when the asset version is newer does it work out which entries to add and
 * remove and save the new version and re-encoded list. It then applies the changes to
 * ScanManager's whitelist map through MainHandler and persists that map. transform does the Base64
 * and scramble coding both ways, and two helpers read and write a clean_sdk flag for each version
 * code.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WhitelistManager {

    /**
     * addArr entries are added only when the asset version is newer than the stored one; otherwise
     * the method returns before using them.
     */
    public static void update(@NonNull final String[] addArr) {
        final List<String> removes;
        int localWhiteListVersion = 0;
        List<String> localWhiteList = null;
        /**
         * 把assets中数据从头到尾读出来
         */
        InputStream assetsStream = null;
        BufferedReader localReader = null;
        try {
            // Asset format: the first line is the version and each later line is one encoded
            // entry, decoded with the version as seed.
            assetsStream = SystemUtils.app.getAssets().open("p_w_l.dat");
            if (assetsStream != null) {
                localReader = new BufferedReader(new InputStreamReader(assetsStream));
                String version = localReader.readLine();
                if (!TextUtils.isEmpty(version)) {
                    // A non-numeric first line throws, the catch clears the list and the version
                    // stays 0, so the early return below applies whenever the stored version is 0
                    // or more.
                    localWhiteListVersion = Integer.valueOf(version);
                    List<String> whiteList = new ArrayList<String>();
                    String line;
                    while ((line = localReader.readLine()) != null) {
                        whiteList.add(line);
                    }
                    localWhiteList = transform(whiteList, localWhiteListVersion, false);
                }
            }
        } catch (Throwable e) {
            Logger.log(Logger.LogLevel.WARN, "q90", "", e);
            localWhiteList = null;
        } finally {
            if (assetsStream != null) {
                try {
                    assetsStream.close();
                } catch (IOException ie) {
                    Logger.log(Logger.LogLevel.WARN, "q90", "", ie);
                }
            }
            if (localReader != null) {
                try {
                    localReader.close();
                } catch (IOException ie) {
                    Logger.log(Logger.LogLevel.WARN, "q90", "", ie);
                }
            }
        }

        // The stored copy is the version under k_v and the encoded entries joined by spaces under
        // k_w_l, decoded with the stored version as seed.
        int whiteListVersion = PreferenceHelper.getInt("k_v", 0, "p_w_l");
        final List<String> whiteList;
        String whiteListStr = PreferenceHelper.getString("k_w_l","","p_w_l");
        if (!TextUtils.isEmpty(whiteListStr)) {
            // Splitting on a space works because Base64 output contains no spaces.
            String[] versionAndWhiteList = whiteListStr.split(" ");
            if (versionAndWhiteList != null && versionAndWhiteList.length > 0) {
                whiteList = transform(Arrays.asList(versionAndWhiteList), whiteListVersion, false);
            } else {
                whiteList = null;
            }
        } else {
            whiteList = null;
        }

        // Nothing changes unless the asset version is strictly newer; asset 5 against stored 5
        // returns here.
        if (localWhiteListVersion <= whiteListVersion) {
            return;
        }
        removes = new ArrayList<String>();

        // Diff example: stored [a, b], asset [b, c] and addArr [x] give adds [x, c] and removes
        // [a].
        final List<String> adds = new ArrayList<String>(Arrays.asList(addArr));
        if (whiteList != null && !whiteList.isEmpty()) {
            if (localWhiteList != null && !localWhiteList.isEmpty()) {
                // Collections.copy needs a destination at least as long as the source, hence the
                // list pre-filled with that many nulls before copying.
                List<String> addList = new ArrayList<String>(Arrays.asList(new String[localWhiteList.size()]));
                Collections.copy(addList, localWhiteList);
                addList.removeAll(whiteList);
                adds.addAll(addList);
                List<String> removeList = new ArrayList<String>(Arrays.asList(new String[whiteList.size()]));
                Collections.copy(removeList, whiteList);
                removeList.removeAll(localWhiteList);
                removes.addAll(removeList);
            } else {
                // An unreadable or empty asset list removes every stored entry.
                removes.addAll(whiteList);
            }
        } else if (localWhiteList != null) {
            // With no stored list yet, all asset entries are added.
            adds.addAll(localWhiteList);
        }
        // The version is saved even when the asset list is empty; k_w_l then keeps its previous
        // text.
        PreferenceHelper.putInt("k_v", localWhiteListVersion,"p_w_l");
        if (localWhiteList != null && !localWhiteList.isEmpty()) {
            // Entries are re-encoded with the new version as seed, the same seed used to decode
            // k_w_l on the next update.
            List<String> whiteListEncode = transform(localWhiteList, localWhiteListVersion, true);
            if (whiteListEncode != null && !whiteListEncode.isEmpty()){
                StringBuffer buffer = new StringBuffer();
                for (String s : whiteListEncode) {
                    buffer.append(s).append(" ");
                }
                PreferenceHelper.putString("k_w_l", buffer.toString().trim(),"p_w_l");
            }
        }
        // adds and removes are applied later through MainHandler, adds first, so an entry in both
        // lists ends up removed; the merged map is then saved under cl_wh_l.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (String add : adds)
                {
                    // Empty strings are skipped in both loops.
                    if (TextUtils.isEmpty(add)) {
                        continue;
                    }
                    HashMap<String, String> whitelistMap = ScanManager.getInstance().whitelist;
                    if (!whitelistMap.containsKey(add)) {
                        whitelistMap.put(add, add);
                    }
                }
                for (String remove: removes) {
                    if (TextUtils.isEmpty(remove)) {
                        continue;
                    }
                    HashMap<String, String> whitelistMap = ScanManager.getInstance().whitelist;
                    if (whitelistMap.containsKey(remove)) {
                        whitelistMap.remove(remove);
                    }
                }
                HashMap<String, String> whiteListTemp = ScanManager.getInstance().whitelist;
                if (whiteListTemp != null) {
                    saveWhitelistMap(whiteListTemp);
                }
            }
        });
    }

    /**
     * 当前版本的 clean_sdk 标志，默认为 true
     */
    public static boolean isCleanSdkEnabled() {
        // The key is clean_sdk followed by the app's version code, so each version code has its
        // own flag, true until set.
        return PreferenceHelper.getBoolean(StringUtils.builder("clean_sdk").append(AdUtils.getVersionCode(SystemUtils.app, SystemUtils.app.getPackageName())).toString(), true);
    }

    /**
     * 移除上一版本的标志，并将当前版本的标志置为 false。
     */
    public static void resetCleanSdkFlag() {
        // For version code 12 this removes clean_sdk11 and writes clean_sdk12 as false.
        PreferenceHelper.remove(StringUtils.builder("clean_sdk").append(AdUtils.getVersionCode(SystemUtils.app, SystemUtils.app.getPackageName()) - 1).toString());
        PreferenceHelper.putBoolean("clean_sdk" + AdUtils.getVersionCode(SystemUtils.app, SystemUtils.app.getPackageName()), false, null);
    }
    
    /**
     * 加密、解密
     */
    public static List<String> transform(List<String> datas, int seed, boolean encode) {
        // Null or empty input is returned as is, not copied.
        if (datas == null || datas.isEmpty()) {
            return datas;
        }
        List<String> transResult = new ArrayList<String>();
        // Each entry is coded on its own; one that throws is logged and dropped, so the result can
        // be shorter than the input.
        for (String data : datas) {
            try {
                byte[] dataArr = data.getBytes("UTF-8");
                byte[] desData;
                // Encoding scrambles the UTF-8 bytes in place with the seed, then Base64-encodes
                // them without line breaks; decoding runs in the reverse order, Base64 first, then
                // the same scramble with the same seed.
                if (encode) {
                    EncryptUtils.xorScramble(dataArr, seed);
                    desData = Base64.encode(dataArr, Base64.NO_WRAP);
                } else {
                    desData = Base64.decode(dataArr, Base64.NO_WRAP);
                    EncryptUtils.xorScramble(desData, seed);
                }
                // The result bytes become a String in the platform default charset.
                transResult.add(new String(desData));
            } catch (Throwable e) {
                Logger.log(Logger.LogLevel.WARN, "q90", "", e);
            }
        }
        return transResult;
    }

    public static void saveWhitelistMap(final HashMap<String, String> whiteListTemp) {
        PreferenceHelper.putMap("cl_wh_l", whiteListTemp);
    }

    public static HashMap<String, String> loadWhitelistMap() {
        // Returns a fresh HashMap copy of the map stored under cl_wh_l, so callers can change it
        // without touching the map it was copied from.
        return new HashMap<>(PreferenceHelper.getMap("cl_wh_l"));
    }
}
