package clear.sdk;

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
}
