/*
 * Scans for junk files by package rules: for each ScanRule from the RuleProvider whose package is
 * installed and passes the filters, it searches that rule's directories under every root path. All
 * matches for one rule are gathered into a single AppInfo (scanType 2, pkgName set to the rule
 * name), which is reported through the callback with hitCount/ruleCount progress. run() drives the
 * order prepareScan, scanRules, finishWithCode. The matchType decides both which directories are
 * searched (collectMatches, listMatchingDirs, listRuleDirs) and how each file name is tested. The
 * "tencent/micromsg" rules use the uidDirs list that collectUidDirs rebuilds at the start of every
 * scan.
 */
package clear.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qihoo.cleandroid.sdk.i.JniFileInfo;
import com.qihoo.cleandroid.sdk.utils.OpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.StringUtils;

/**
 * 按规则扫描特定应用目录下的垃圾文件
 */
public class SpecialRuleScanner extends BaseScanner {
    /**
     * Supplies the rules once at construction, narrowed by packageFilter.
     */
    public final RuleProvider provider;
    public final List<String> rootPaths;
    public final List<ScanRule> rules;
    /**
     * Incremented once for every rule that reaches the root loop, whether or not it matched, and
     * reported with ruleCount as progress.
     */
    public int hitCount;
    /**
     * Fixed at construction to the number of loaded rules; it stays 0 when loadRules returns null.
     */
    public int ruleCount;
    /**
     * Directory names of 32 or more characters found under tencent/micromsg across all roots,
     * without duplicates; it is rebuilt by each scanRules call.
     */
    public List<String> uidDirs;
    /**
     * Both filters are dereferenced for every installed rule without a null check, so setFilters
     * must be called before run whenever rules exist.
     */
    public FilterSet filter;
    public ExcludeFilter excludeFilter;
    /**
     * False while a run is in progress and true after it finishes, as set by the prepareScan and
     * finishWithCode overrides.
     */
    public boolean enabled = true;
    /**
     * When non-empty, only the rule whose name equals it is scanned; it is also passed to
     * loadRules.
     */
    public String packageFilter;

    public SpecialRuleScanner(Context context, RuleProvider provider, List<String> roots) {
        this(context, provider, roots, null);
    }

    public SpecialRuleScanner(Context context, RuleProvider provider, List<String> roots, String packageFilter) {
        super(context);
        this.provider = provider;
        this.rootPaths = roots;
        this.packageFilter = packageFilter;
        rules = provider.loadRules(packageFilter);
        if (rules != null) ruleCount = rules.size();
    }

    public void setFilters(FilterSet filter, ExcludeFilter excludeFilter) {
        this.filter = filter;
        this.excludeFilter = excludeFilter;
    }

    /**
     * Calls prepareScan() first, which sets enabled to false; finishWithCode turns enabled back on. The
     * finish code is 1 unless the scan was stopped.
     */
    public void run() {
        prepareScan();
        scanRules();
        finishWithCode(!isStopped() ? 1 : 0);
    }

    @Override
    public void prepareScan() {
        super.prepareScan();
        enabled = false;
    }

    @Override
    public void finishWithCode(int code) {
        enabled = true;
        super.finishWithCode(code);
    }

    private void scanRules() {
        // With no roots or no rules nothing is scanned, but run still calls finishWithCode with 1
        // unless the scan was stopped.
        if (rootPaths == null || rootPaths.size() == 0) return;
        if (rules == null || rules.size() == 0) return;

        collectUidDirs(rootPaths);
        for (ScanRule rule : rules) {
            // The install lookup runs before the cheaper filter checks, so every rule costs a
            // PackageManager call.
            if (!isPackageInstalled(context, rule.name)) continue;
            if (!TextUtils.isEmpty(packageFilter) && !TextUtils.equals(rule.name, packageFilter))
                continue;
            if (filter.isFiltered(rule.name)) continue;
            if (excludeFilter.isExcluded(rule.name)) continue;
            // A stop request returns at once, so the remaining rules are neither scanned nor
            // counted in hitCount.
            if (isStopped()) return;
            // 扫描所有指定的目录
            long currentTime = 0;
            if (DebugConfig.enabled) {
                currentTime = System.currentTimeMillis();
            }
            // One AppInfo is shared across all roots and parents for this rule, so matches from
            // several storage roots add up into a single result.
            AppInfo packageInfo = null;
            for (String root : rootPaths) {
                if (isStopped()) break;
                String rootPath = StringUtils.builder(root).append(File.separator).toString();

                List<String> parents;
                // Types 1, 3 and 4 search parentDir itself without descending. Type 2 first
                // resolves fileName inside each subdirectory and searches those without
                // descending. Types 5 and 6 resolve directories through listRuleDirs and search
                // them recursively. Any other matchType searches nothing, yet still increments
                // hitCount.
                switch (rule.matchType) {
                    case 1:
                    case 3:
                    case 4:
                        packageInfo = collectMatches(packageInfo, StringUtils.builder(rootPath).append(rule.parentDir).toString(), rule, false);
                        break;
                    case 2:
                        parents = listMatchingDirs(StringUtils.builder(rootPath).append(rule.parentDir).toString(), rule);
                        if (parents.size() > 0) {
                            for (String parent : parents) {
                                // 枚举uid
                                packageInfo = collectMatches(packageInfo, parent, rule, false);
                            }
                        }
                        break;
                    case 5:
                    case 6:
                        parents = listRuleDirs(StringUtils.builder(rootPath).append(rule.parentDir).toString(), rule);
                        if (parents.size() > 0) {
                            for (String parent : parents) {
                                // 枚举
                                packageInfo = collectMatches(packageInfo, parent, rule, true);
                            }
                        }
                        break;
                }
            }
            hitCount++;

            // A rule is reported only if at least one file matched, and its path is the wildcard
            // pattern built from the first matching directory.
            if (packageInfo != null) {
                callback.onScanResult(hitCount, ruleCount, packageInfo.path);
                callback.onItemFound(packageInfo);
            }
            if (DebugConfig.enabled && packageInfo != null) {
                OpLog.log(2, "cl", StringUtils.builder("scanSpecial time:")
                        .append(System.currentTimeMillis() - currentTime)
                        .append(" , ")
                        .append(packageInfo.path)
                        .append(" ,num: ")
                        .append(packageInfo.fileList.size())
                        .append(",size: ")
                        .append(packageInfo.size)
                        .toString(), "clear_sdk_trash_clear");
            }
        }
    }

    /**
     * Does a breadth-first walk from startDir that subdirectories are added to only when recursion is
     * on. It stops after 2000 directories or when stopped. It creates packageInfo on the first
     * match and adds to it afterwards.
     */
    private AppInfo collectMatches(AppInfo packageInfo, String startDir, ScanRule rule, boolean recursive) {
        // The 2000 cap counts directories taken from the queue, and each directory listing is
        // itself limited to 2000 entries.
        LinkedList<String> pending = new LinkedList<>();
        pending.offer(startDir);
        long subFolderSize = 0;
        long subFolderFileCount = 0;
        int collectedCount = 0;

        while (!pending.isEmpty()) {
            if (++collectedCount > 2000 || isStopped()) break;

            String dir = pending.poll();
            List<JniFileInfo> files = DirectoryReader.listDir(dir, 2000, new long[1]);

            if (files != null && files.size() > 0) {
                for (JniFileInfo jniFileInfo : files) {
                    // Only the exact lowercase name ".nomedia" is skipped; it is never counted as
                    // a match.
                    if (".nomedia".equals(jniFileInfo.mName))
                        continue;
                    if (jniFileInfo.isDirectory()) {
                        if (recursive)
                            pending.offer(StringUtils.builder(dir).append(File.separator).append(jniFileInfo.mName).toString());
                        continue;
                    }
                    boolean matched = false;
                    switch (rule.matchType) {
                        case 1:
                        case 2: {
                            // The name is lowercased but rule.suffix is not, so a suffix with
                            // uppercase letters can never match.
                            String nameLower = jniFileInfo.mName.toLowerCase();
                            matched = rule.prefixMatch
                                    ? nameLower.startsWith(rule.suffix)
                                    : nameLower.endsWith(rule.suffix);
                            break;
                        }
                        case 3:
                        case 5:
                            // Types 3 and 5 compare the length of the file name in characters, not
                            // the file size. For example, sizes {32} matches any 32-character
                            // name, and a null or empty sizes array matches nothing.
                            int length = jniFileInfo.mName.length();
                            if (rule.sizes == null || rule.sizes.length != 1) {
                                if (rule.sizes != null && rule.sizes.length > 1) {
                                    for (int size : rule.sizes) {
                                        if (size == length) {
                                            matched = true;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                matched = length == rule.sizes[0];
                            }
                            break;
                        case 4:
                        case 6:
                            // The first pattern that matches ends the loop; a null pattern list
                            // matches nothing.
                            String name = jniFileInfo.mName.toLowerCase();
                            if (rule.patterns != null) {
                                for (StartEndMatch match : rule.patterns) {
                                    if (match.startsWithMatch) {
                                        matched = name.startsWith(match.pattern);
                                    } else {
                                        matched = name.endsWith(match.pattern);
                                    }
                                    if (matched) break;
                                }
                            }
                            break;
                    }
                    if (!matched) continue;
                    if (packageInfo == null) {
                        packageInfo = new AppInfo();
                        packageInfo.name = rule.category;
                        switch (rule.matchType) {
                            case 1:
                                if (rule.prefixMatch) {
                                    packageInfo.path = StringUtils.builder(dir).append(File.separator).append(rule.suffix).append("*").toString();
                                } else {
                                    packageInfo.path = StringUtils.builder(dir).append(File.separator).append("*").append(rule.suffix).toString();
                                }
                                break;
                            case 2:
                                if (rule.prefixMatch) {
                                    packageInfo.path = StringUtils.builder(dir).append(File.separator).append(rule.suffix).append("*").toString();
                                } else {
                                    packageInfo.path = StringUtils.builder(dir).append(File.separator).append("*").append(rule.suffix).toString();
                                }
                                break;
                            case 4:
                            case 6:
                                boolean prefix = false;
                                String pattern = "";
                                if (rule.patterns != null && rule.patterns.size() > 0) {
                                    // Only the first pattern shapes the displayed path, even if a
                                    // later pattern was the one that matched.
                                    pattern = rule.patterns.get(0).pattern;
                                    prefix = rule.patterns.get(0).startsWithMatch;
                                }

                                if (!TextUtils.isEmpty(pattern)) {
                                    StringBuilder builder = StringUtils.builder(dir);
                                    if (prefix) {
                                        StringUtils.appendAll(builder, File.separator, pattern, "*");
                                    } else {
                                        StringUtils.appendAll(builder, File.separator, "*", pattern);
                                    }
                                    packageInfo.path = builder.toString();
                                } else {
                                    packageInfo.path = StringUtils.concat(StringUtils.builder(dir), File.separator, "*");
                                }
                                break;
                            case 3:
                                packageInfo.path = StringUtils.concat(StringUtils.builder(dir), File.separator, "*");
                                break;
                            case 5:
                                packageInfo.path = StringUtils.concat(StringUtils.builder(dir), File.separator, "*");
                                break;
                            default:
                                packageInfo.path = StringUtils.concat(StringUtils.builder(dir), File.separator, "*");
                                break;
                        }
                        ArrayList<String> ruleNames = new ArrayList<>();
                        ruleNames.add(rule.name);
                        packageInfo.ruleNames = ruleNames;
                        packageInfo.size = 0;
                        packageInfo.path = packageInfo.path.substring(packageInfo.path.indexOf(rule.parentDir));
                        packageInfo.scanType = 2;
                        packageInfo.prepare();
                        packageInfo.category = 324;
                        packageInfo.pkgName = rule.name;
                    }
                    // Totals are kept locally and added once after the walk, so counts carried in
                    // from an earlier root or parent are preserved.
                    subFolderSize += jniFileInfo.mLength;
                    subFolderFileCount += 1L;
                    if (packageInfo.fileList == null)
                        packageInfo.fileList = new ArrayList<>();
                    packageInfo.fileList.add(StringUtils.builder(dir).append(File.separator).append(jniFileInfo.mName).toString());
                    // This break ends only the current directory once the list reaches 501
                    // entries. Each later directory in the walk, or in later calls for the same
                    // rule, still adds its first match before breaking again.
                    if (packageInfo.fileList.size() > 500) break;
                }
            }
        }

        if (packageInfo != null) {
            packageInfo.size += subFolderSize;
            packageInfo.fileCount += subFolderFileCount;
        }

        return packageInfo;
    }

    private List<String> listRuleDirs(String rootPath, ScanRule rule) {
        List<String> res = new ArrayList<>(3);
        if (TextUtils.isEmpty(rule.fileName)) {
            return res;
        }
        if (!rule.fileName.startsWith("*")) {
            String name = rule.fileName;
            File file = new File(new StringBuffer().append(rootPath).append(File.separator).append(name).toString());
            if (file.exists()) {
                res.add(file.getAbsolutePath());
            }
            return res;
        }

        String name = rule.fileName.substring(2);
        if (rule.parentDir.equals("tencent/micromsg")) {
            for (String uidDir : uidDirs) {
                File file = new File(new StringBuffer().append(rootPath).append(File.separator)
                        .append(uidDir).append(File.separator)
                        .append(name).toString());
                if (file.exists()) {
                    res.add(file.getAbsolutePath());
                }
            }
            return res;
        }
        // Entries that report isFile are skipped, so only subdirectories are probed for the name.
        List<JniFileInfo> files = DirectoryReader.listDir(rootPath, 2000);
        if (files == null) {
            return res;
        }
        for (JniFileInfo jniFileInfo : files) {
            if (jniFileInfo.isFile()) {
                continue;
            }
            File file = new File(new StringBuffer().append(rootPath).append(File.separator)
                    .append(jniFileInfo.mName).append(File.separator)
                    .append(name).toString());
            if (file.exists()) {
                res.add(file.getPath());
            }
        }
        return res;
    }

    /**
     * Works like the wildcard branch of listRuleDirs, but it appends fileName as given, without
     * stripping a leading "*" or checking for empty.
     */
    private List<String> listMatchingDirs(String rootPath, ScanRule rule) {
        List<String> res = new ArrayList<>(3);
        if (rule.parentDir.equals("tencent/micromsg")) {
            for (String uidDir : uidDirs) {
                File file = new File(new StringBuffer().append(rootPath).append(File.separator)
                        .append(uidDir).append(File.separator).append(rule.fileName).toString());
                if (file.exists()) {
                    res.add(file.getAbsolutePath());
                }
            }
            return res;
        }
        List<JniFileInfo> files = DirectoryReader.listDir(rootPath, 2000);
        if (files == null) {
            return res;
        }
        for (JniFileInfo jniFileInfo : files) {
            if (jniFileInfo.isFile()) {
                continue;
            }
            File file = new File(new StringBuffer().append(rootPath).append(File.separator)
                    .append(jniFileInfo.mName).append(File.separator).append(rule.fileName).toString());
            if (file.exists()) {
                res.add(file.getPath());
            }
        }
        return res;
    }

    /**
     * Lists tencent/micromsg under every root and keeps only directories whose names have at least
     * 32 characters, adding each name once even if it appears under several roots.
     */
    private void collectUidDirs(List<String> roots) {
        uidDirs = new ArrayList<>();
        for (String root : roots) {
            List<JniFileInfo> folders = DirectoryReader.listDir(
                    StringUtils.concat(StringUtils.builder(root), File.separator, "tencent/micromsg"), 2000, new long[]{0});
            if (folders != null && folders.size() > 0) {
                for (JniFileInfo jniFileInfo : folders) {
                    if (!jniFileInfo.isDirectory()) {
                        continue;
                    }
                    if (jniFileInfo.mName.length() >= 32 && !uidDirs.contains(jniFileInfo.mName)) {
                        uidDirs.add(jniFileInfo.mName);
                    }
                }
            }
        }
    }

    /**
     * Any Throwable, such as NameNotFoundException for a missing package, or a null
     * PackageManager, gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Throwable ignored) {
        }
        return packageInfo != null;
    }

    /**
     * name is the package that is checked for installation and stored as pkgName, category becomes
     * the result's name, and matchType (1 to 6) selects how directories are found and names
     * tested. fileName serves types 2, 5 and 6, suffix with prefixMatch serves 1 and 2, sizes
     * (name lengths) serves 3 and 5, and patterns serves 4 and 6.
     */
    public static class ScanRule {
        public String name;
        public String category;
        public int ruleId;
        public int matchType;
        public String fileName;
        public String parentDir;
        public String suffix;
        public boolean prefixMatch;
        public int[] sizes;
        public List<StartEndMatch> patterns;
    }

    /**
     * pattern is compared against the lowercased file name as given, and startsWithMatch chooses a
     * prefix test over a suffix test.
     */
    public static class StartEndMatch {
        public String pattern;
        public boolean startsWithMatch;
    }
}
