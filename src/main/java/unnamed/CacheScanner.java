package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.sdk.utils.StorageDeviceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Scans one app's files on shared storage into categories and cleans the ticked ones. The
 * categories come from the app's config asset (getConfigFileName), one per line, then the
 * history line (getHistoryDescription) when the app's old folder holds files. A line reads
 * "id|title|description|paths|ticked|subfolders": paths are separated by ";", relative ones are
 * looked up under each storage root (and the app's sandbox when accessible), "*" stands for any
 * folder, and names match without regard to case; ticked "1" ticks the category at first;
 * subfolders "1" counts files in subfolders too. A file belongs to the first category that
 * finds it.
 */
public abstract class CacheScanner {
    /**
     * A weak reference: once the context is gone, scan reads no config and no storage roots,
     * leaving only the history line and the sandbox.
     */
    public final WeakReference<Context> contextRef;
    public final List<CategoryInfo> categoryList = new ArrayList<>();

    public CacheScanner(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * scan appends to categoryList without clearing it, so a second scan without this call lists
     * every category twice.
     */
    public void resetState() {
        categoryList.clear();
    }

    /** Whether the app's sandbox folder (getSandboxPath) can be read. */
    public abstract boolean isAccessible();

    public abstract String getSandboxPath();

    /** Whether the app's old storage folder holds files (then the history category is added). */
    public abstract boolean hasCacheFiles();

    public abstract String getHistoryDescription(boolean useSystemLocale);

    /** The app's code: 0 WeChat. */
    public abstract int getTypeCode();

    public abstract String getConfigFileName(boolean chinese);

    /** Finds the files of every category, reporting progress in percent to listener. */
    public List<CategoryInfo> scan(CleanListener listener) {
        Context context = contextRef.get();
        List<String> lines = new ArrayList<>();
        if (context != null) {
            // The Chinese or the other config is picked by the current locale.
            lines.addAll(readConfig(context, getConfigFileName(LocaleHelper.isChinese(false))));
        }
        if (hasCacheFiles()) {
            lines.add(getHistoryDescription(false));
        }
        List<String> bases = new ArrayList<>();
        if (context != null) {
            bases.addAll(StorageDeviceUtils.getCanWriteStorageWithoutRoot(context));
        }
        // The sandbox is searched as one more root only when it can be read and has a path.
        if (isAccessible() && !TextUtils.isEmpty(getSandboxPath())) {
            bases.add(getSandboxPath());
        }
        // Shared across all lines, so a file already claimed by an earlier category is skipped by
        // later ones.
        HashSet<String> seen = new HashSet<>();
        for (int i = 0; i < lines.size(); i++) {
            CategoryInfo category = parse(lines.get(i));
            if (category == null) continue;
            // parse has already required six fields, so indexes 3 and 5 exist here.
            String[] fields = lines.get(i).split("\\|");
            boolean subfolders = "1".equals(fields[5].trim());
            for (String path : fields[3].split(";")) {
                path = path.trim();
                if (path.isEmpty()) continue;
                List<File> dirs = new ArrayList<>();
                // Absolute paths are used as they stand; relative ones are matched segment by
                // segment under every root.
                if (path.startsWith(File.separator)) {
                    dirs.add(new File(path));
                } else {
                    for (String base : bases) {
                        resolve(new File(base), path.split("/"), 0, dirs);
                    }
                }
                for (File dir : dirs) {
                    collect(dir, subfolders, category, seen);
                }
            }
            category.count = category.fileList.size();
            categoryList.add(category);
            if (listener != null) {
                // Integer percent per line, e.g. three lines report 33, 66, 100. A line that fails
                // to parse reports nothing.
                listener.onProgress((i + 1) * 100 / lines.size());
            }
        }
        // A copy, so the caller's list is not changed by a later scan or resetState.
        return new ArrayList<>(categoryList);
    }

    /** Deletes the files of the ticked categories; each cleaned category is reported to listener. */
    public void clean(List<CategoryInfo> categories, CleanProgressListener listener) {
        Context context = contextRef.get();
        if (listener != null) {
            // Told before anything is deleted; the context is null if it has already been
            // collected.
            listener.onCleanStarted(context, getTypeCode());
        }
        for (CategoryInfo category : categories) {
            if (!category.isSelected) continue;
            for (String path : category.fileList) {
                // A failed delete is ignored, and the category is still reported as cleaned.
                new File(path).delete();
            }
            if (listener != null) {
                listener.onCategoryCleaned(context, getTypeCode(), category);
            }
        }
    }

    private static CategoryInfo parse(String line) {
        String[] fields = line.split("\\|");
        // Fewer than six fields or a non-numeric id drops the line; fields after the sixth are
        // ignored.
        if (fields.length < 6) return null;
        CategoryInfo category = new CategoryInfo();
        try {
            category.id = Integer.parseInt(fields[0].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        category.title = fields[1];
        category.desc = fields[2];
        category.isSelected = "1".equals(fields[4].trim());
        return category;
    }

    private static List<String> readConfig(Context context, String name) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are dropped. A missing asset is logged and gives no lines.
                if (!line.trim().isEmpty()) lines.add(line);
            }
        } catch (Exception e) {
            Logger.warn("CacheScanner", "no config " + name);
        }
        return lines;
    }

    /** The folders under dir that the path's segments from index on name. */
    private static void resolve(File dir, String[] segments, int index, List<File> out) {
        // All segments are matched; only an existing folder is kept.
        if (index == segments.length) {
            if (dir.isDirectory()) out.add(dir);
            return;
        }
        File[] children = dir.listFiles();
        // An unreadable folder lists as null and ends this branch.
        if (children == null) return;
        for (File child : children) {
            if (!child.isDirectory()) continue;
            // "*" matches every folder at this level; other segments match names without regard to
            // case.
            if (segments[index].equals("*") || segments[index].equalsIgnoreCase(child.getName())) {
                resolve(child, segments, index + 1, out);
            }
        }
    }

    private static void collect(File dir, boolean subfolders, CategoryInfo category, HashSet<String> seen) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                if (subfolders) collect(file, true, category, seen);
            } else if (seen.add(file.getAbsolutePath())) {
                category.fileList.add(file.getAbsolutePath());
                category.size += file.length();
            }
        }
    }
}
