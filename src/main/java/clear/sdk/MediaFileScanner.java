/*
 * Finds large media and ebook files and reports each one as an AppInfo in category CATE_BIGFILE
 * through the TrashScan.ItemCallback. scanFile and scanFileWithRule take one file from a native
 * directory walk. identifyFile first tries to give that file a display name: an EPUB title from
 * its package metadata, or the text after "@" for files under the "qtdownloadradio" root. Only
 * files without such a name must then pass the size, type and blacklist checks. scanVideos instead
 * takes video groups from VideoQueryHelper and reports every video at or above the size limit.
 */
package clear.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.cleandroid.sdk.i.JniFileInfo;
import com.qihoo.cleandroid.sdk.i.cloudquery.IClearQuery;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.i.videoclear.VideoCategory;
import com.qihoo.cleandroid.sdk.i.videoclear.VideoInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;
import com.qihoo.cleandroid.sdk.utils.OpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.StringUtils;

/**
 * 媒体文件扫描器（音频、视频）
 */
public class MediaFileScanner {
    /**
     * Size limit of 10 * 1024 * 1024 = 10,485,760 bytes; it is public and non-final, so changing
     * it moves every check. The file checks need a strictly larger length, but scanVideos only
     * drops sizes strictly below it, so a video of exactly 10,485,760 bytes passes scanVideos and
     * fails scanFileWithRule.
     */
    public static long MIN_FILE_SIZE = 10 * 1024 * 1024L;
    public final Context context;
    public final TrashScan.ItemCallback callback;
    /**
     * Root names compared against the lowercased root path in identifyFile; it stays empty when
     * ContextHolder was not ready at construction.
     */
    public final ArrayList<String> whitelist;
    /**
     * Stays null when ContextHolder was not ready, and then the blacklist check is skipped and
     * scanVideos does nothing.
     */
    public VideoQueryHelper videoQuery = null;

    public MediaFileScanner(Context context, TrashScan.ItemCallback callback) {
        this.context = context;
        this.callback = callback;
        whitelist = new ArrayList<>();
        // The whitelist and the video helper are filled only here, so a scanner built before the
        // context is ready never gains them later.
        if (ContextHolder.isReady()) {
            whitelist.add("qtdownloadradio");
            videoQuery = new VideoQueryHelper(this.context);
        }
    }

    /**
     * Needs all three arguments non-null and a length strictly above MIN_FILE_SIZE; for example, a
     * 10,485,760-byte file returns false. The type is then judged from the name alone, and appInfo
     * is only checked for null.
     */
    public static boolean isEligible(AppInfo appInfo, File file, String name) {
        if (appInfo != null && file != null && name != null
                && file.length() > MIN_FILE_SIZE)
            return FileTypeDetector.isSupported(name);
        return false;
    }

    /**
     * Passes a null AppInfo, so rootPath and scanType stay unset and the scanType 2 early return
     * cannot happen.
     */
    public final synchronized boolean scanFile(boolean isSysRoot, JniFileInfo fileInfo, String rootPath, String fullPath) {
        return this.scanFileWithRule(isSysRoot, fileInfo, rootPath, fullPath, null);
    }

    public final synchronized boolean scanFileWithRule(boolean isSysRoot, JniFileInfo fileInfo, String rootPath, String fullPath, AppInfo appInfo) {
        // Unless ContextHolder.debug is set, roots that PathFilter matches are dropped before any
        // file access.
        if (!ContextHolder.debug && PathFilter.matches(rootPath, null)) return false;
        // The lowercased copy drives the whitelist, the blacklist and the "qtdownloadradio" test,
        // while the original spelling is kept for hitPath and source.
        String lowerRootPath = rootPath != null ? rootPath.toLowerCase(Locale.US) : rootPath;
        // Slot 0 receives a display name and slot 1 a type number as text; identifyFile clears
        // both first.
        String[] result = new String[2];
        // A true result means a name was found, and such files skip the checks below. Both parsers
        // already demand mLength above MIN_FILE_SIZE, so the size rule still holds for them.
        boolean isInWhitelist = identifyFile(appInfo, fileInfo, lowerRootPath, fullPath, result);
        if (!isInWhitelist) {
            if (fileInfo.mLength <= MIN_FILE_SIZE) return false;
            if (!FileTypeDetector.isSupported(fullPath)) return false;
            if (videoQuery != null && videoQuery.isBlacklisted(lowerRootPath)) {
                return false;
            }
        }
        AppInfo item = new AppInfo();
        item.path = fullPath;
        item.name = fileInfo.mName;
        // The type comes from the bare name in fileInfo, not from fullPath as in the isSupported
        // check above.
        item.type = FileTypeDetector.detectType(item.name);
        if (item.type == FileTypeDetector.TYPE_VIDEO) {
            // Video items use the file itself as their thumbnail source.
            item.iconPath = item.path;
        }
        if (result[0] != null) {
            item.name = result[0];
            // The type override applies only under the qtdownloadradio root. parseFileNameAlias
            // always writes TYPE_AUDIO there, and the catch falls back to that same value.
            if (lowerRootPath.equals("qtdownloadradio") && result[1] != null) {
                int type;
                try {
                    type = Integer.parseInt(result[1]);
                } catch (Throwable ignored) {
                    type = FileTypeDetector.TYPE_AUDIO;
                }
                item.type = type;
            }
        }
        item.size = fileInfo.mLength;
        item.hitPath = rootPath;
        item.source = rootPath;
        item.category = TrashClearUtils.CATE_BIGFILE;
        if (appInfo != null) {
            item.rootPath = appInfo.path;
            item.scanType = appInfo.scanType;
            // With scanType 2 the item is fully built but never reported, and the caller sees
            // false.
            if (2 == appInfo.scanType) return false;
        }
        callback.onItemFound(item);
        return true;
    }

    /**
     * Returns true only when a display name was written to result. A context that is not ready, a
     * path that is not a regular file, or any exception all give false.
     */
    private final synchronized boolean identifyFile(AppInfo appInfo, JniFileInfo fileInfo, String rootPath, String fullPath, String[] result) {
        try {
            clearArray(result);
            if (!ContextHolder.isReady()) return false;
            File file = new File(fullPath);
            if (!file.isFile()) return false;
            String filename = file.getName().toLowerCase(Locale.US);
            // The EPUB check runs before the whitelist loop, so an .epub under qtdownloadradio
            // gets its book title, not an "@" alias.
            if (filename.endsWith(".epub")) {
                parseEpubTitle(context, fileInfo, fullPath, result);
                return result[0] != null;
            }
            for (String whitelistItem : whitelist) {
                // The root must equal "qtdownloadradio" exactly; a longer root that merely starts
                // with it does not match.
                if (rootPath.startsWith(whitelistItem) && rootPath.equals("qtdownloadradio")) {
                    parseFileNameAlias(context, appInfo, fileInfo, fullPath, filename, result);
                    return result[0] != null;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Makes two passes over the zip entries. The first reads META-INF/container.xml for the
     * package file path, and the second opens that entry and takes the first non-null text of a
     * metadata child whose tag ends in ":title", such as "dc:title". Any exception, including a
     * rootfile without a full-path attribute, leaves result cleared, and the zip is closed in
     * every case.
     */
    public static void parseEpubTitle(Context context, JniFileInfo fileInfo, String filepath, String[] result) {
        clearArray(result);
        if (fileInfo.mLength <= MIN_FILE_SIZE) return;
        ZipFile zipFile = null;
        String href = null, title = null;
        try {
            zipFile = new ZipFile(filepath);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 不解析外部实体
            try {
                // setFeature throws for a parser that lacks a feature, so each failure is ignored
                // and entity expansion is still switched off below.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            factory.setExpandEntityReferences(false);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                // The check runs at the top of the next iteration, so the loop ends on the entry
                // after container.xml has yielded a path.
                if (href != null) {
                    break;
                }
                String entryName = zipEntry.getName();
                // Entry names containing "../" are never parsed.
                if (entryName.contains("../")) continue;
                if (entryName.equals("META-INF/container.xml")) {
                    NodeList rootfileLists = factory.newDocumentBuilder().parse(zipFile.getInputStream(zipEntry))
                            .getDocumentElement().getElementsByTagName("rootfiles");
                    // The inner break stops only at the first rootfile of one rootfiles element.
                    // If several rootfiles elements exist, the last one sets href.
                    for (int n = 0; n < rootfileLists.getLength(); ++n) {
                        Node rootfile;
                        for (rootfile = rootfileLists.item(n).getFirstChild(); rootfile != null; rootfile = rootfile.getNextSibling()) {
                            if (rootfile.getNodeName().equals("rootfile")) {
                                href = rootfile.getAttributes().getNamedItem("full-path").getNodeValue();
                                break;
                            }
                        }
                    }
                    continue;
                }
            }
            if (href != null) {
                // The enumeration is restarted because the package file may come before
                // container.xml in zip order.
                entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = entries.nextElement();
                    if (title != null) break;
                    String entryName = zipEntry.getName();
                    if (entryName.contains("../")) continue;
                    if (entryName.equals(href)) {
                        NodeList dcLists = factory.newDocumentBuilder().parse(zipFile.getInputStream(zipEntry))
                                .getDocumentElement().getElementsByTagName("metadata");
                        for (int n = 0; n < dcLists.getLength() && title == null; ++n) {
                            Node item;
                            for (item = dcLists.item(n).getFirstChild();
                                 item != null;
                                 item = item.getNextSibling()) {
                                if (item.getNodeName().endsWith(":title")) {
                                    title = item.getFirstChild().getNodeValue();
                                    if (title != null)
                                        break;
                                }
                            }
                        }
                    }
                }
            }
            // An empty title counts as none, so result[0] stays null and identifyFile reports no
            // match.
            if (!TextUtils.isEmpty(title)) result[0] = title;
        } catch (Exception ignored) {
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The alias is everything after the first "@" in the already-lowercased name. For example,
     * "show@episode one.mp3" gives "episode one.mp3", and "a@b@c" gives "b@c". Names without "@",
     * or starting or ending with it, leave result cleared, as does a length at or below
     * MIN_FILE_SIZE.
     */
    public static void parseFileNameAlias(Context context, AppInfo appInfo, JniFileInfo fileInfo, String fullPath, String filename, String[] result) {
        clearArray(result);
        if (fileInfo.mLength <= MIN_FILE_SIZE) return;
        if (!filename.contains("@") ||
                filename.startsWith("@") ||
                filename.endsWith("@")) {
            return;
        }
        int indexOf = filename.indexOf("@");
        String substring = filename.substring(indexOf + 1);
        result[0] = substring;
        result[1] = String.valueOf(FileTypeDetector.TYPE_AUDIO);
    }

    /**
     * A null array is ignored; otherwise every slot is set to null so stale results never carry
     * over between files.
     */
    public static void clearArray(String[] array) {
        if (array == null) return;
        for (int i = 0; i < array.length; ++i) {
            array[i] = null;
        }
    }

    /**
     * Does nothing when videoQuery or categories is null or the list is empty. One IClearQuery
     * serves all groups and is destroyed after the last one.
     */
    public void scanVideos(List<String> categories) {
        if (videoQuery != null && categories != null) {
            if (categories.size() == 0) return;
            long start = 0;
            if (DebugConfig.enabled) {
                start = System.currentTimeMillis();
            }
            IClearQuery clearQuery = ClearSDKUtils.getClearQueryImpl(context);
            // groupByCategory turns the requested category names into VideoCategory groups, each
            // holding its videoList.
            for (VideoCategory category : videoQuery.groupByCategory(categories)) {
                String pkgName = "";
                String source = "";
                // Each category's package and source come from a cloud lookup of its first video's
                // hitPath, and they apply to every video in that category. Without a query
                // object they stay empty.
                if (clearQuery != null && category.videoList.size() > 0 && !TextUtils.isEmpty(category.videoList.get(0).hitPath)) {
                    TrashInfo clearPathInfo = clearQuery.queryPathSummary(category.videoList.get(0).hitPath, false);
                    if (clearPathInfo != null && clearPathInfo.bundle != null) {
                        ArrayList<String> nameList = clearPathInfo.bundle.getStringArrayList("pkgList");
                        if (nameList != null && nameList.size() > 0) {
                            pkgName = nameList.get(0);
                        }
                        if (!TextUtils.isEmpty(clearPathInfo.desc)) source = clearPathInfo.desc;
                    }
                }
                for (VideoInfo videoInfo : category.videoList) {
                    // Unlike the file checks, a size exactly equal to MIN_FILE_SIZE is kept here.
                    if (videoInfo.size < MIN_FILE_SIZE) continue;
                    AppInfo appInfo = new AppInfo();
                    appInfo.path = videoInfo.path;
                    appInfo.size = videoInfo.size;
                    appInfo.hitPath = appInfo.path;
                    // A group-level source from the lookup overrides each video's own source,
                    // while sourceTag and sourceName always keep the video's own value.
                    if (!TextUtils.isEmpty(source)) {
                        appInfo.source = source;
                    } else {
                        appInfo.source = videoInfo.source;
                    }
                    appInfo.category = TrashClearUtils.CATE_BIGFILE;
                    appInfo.name = videoInfo.title;
                    appInfo.type = FileTypeDetector.TYPE_VIDEO;
                    appInfo.rootPath = videoInfo.path;
                    // Every video item gets scanType 1, so none of them hits the scanType 2
                    // suppression in scanFileWithRule.
                    appInfo.scanType = 1;
                    appInfo.playPath = videoInfo.playPath;
                    appInfo.iconPath = videoInfo.iconPath;
                    appInfo.sourceTag = videoInfo.source;
                    appInfo.sourceName = videoInfo.source;
                    appInfo.pkgName = pkgName;
                    callback.onItemFound(appInfo);
                }
            }
            if (clearQuery != null) {
                clearQuery.destroy();
            }
            if (DebugConfig.enabled) {
                // Logs the elapsed milliseconds of the whole video pass, measured from the start
                // captured above.
                OpLog.log(2, "cl", StringUtils.builder("scanVideoRule time:").append(System.currentTimeMillis() - start).toString(), "clear_sdk_trash_clear");
            }
        }
    }
}
