package clear.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * An item a worker of the cleaning engine found: the file (path, name, size, type), the folder it
 * was found under (rootPath, hitPath) and where it comes from (source, pkgName).
 */
public class AppInfo {
    public String path;
    public String name;
    /** The file kind, a FileTypeDetector.TYPE_* value. */
    public int type;
    public String iconPath;
    public String playPath;
    public long size;
    public String hitPath;
    public String source;
    public String sourceTag;
    public String sourceName;
    public String pkgName;
    /** The junk category, a TrashClearUtils.CATE_* value. */
    public int category;
    public String rootPath;
    public int scanType;
    /** The packages of the rules that found it (SpecialRuleScanner). */
    public ArrayList<String> ruleNames;
    /** The files it stands for, when it stands for several (path is then a pattern). */
    public List<String> fileList;
    public long fileCount;
    /** The folders it lies in, when there are several. */
    public List<String> paths;
    public boolean selected = true;

    /** Readies an item whose path is set: hitPath becomes the folder part of path. */
    public void prepare() {
        // path must be set before this runs, since a null path throws here.
        int cut = path.lastIndexOf('/');
        // A path with no slash, or whose only slash is at index 0 (as "/x"), keeps the whole path.
        // Example: "/sdcard/a/b.jpg" gives "/sdcard/a".
        hitPath = cut > 0 ? path.substring(0, cut) : path;
    }
}
