// Stand-in for the 360 cleaning engine's duplicate-file scan: finds files with the same content on shared storage.
package com.qihoo.cleandroid.sdk.i.repeatfileclear;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Walks storage roots (leaving out their Android folders and hidden folders) and groups non-empty
 * files first by size, then by MD5; every MD5 held by two or more files is a RepeatFileGroup.
 */
public class RepeatFileScanner {
    /** How deep the walk goes below a root. */
    public static final int MAX_DEPTH = 8;

    public volatile boolean canceled;

    public List<RepeatFileGroup> scan(List<String> roots) {
        HashMap<Long, List<File>> bySize = new HashMap<>();
        for (String root : roots) {
            walk(new File(root), 0, bySize);
        }
        List<RepeatFileGroup> groups = new ArrayList<>();
        for (Map.Entry<Long, List<File>> entry : bySize.entrySet()) {
            if (canceled) break;
            if (entry.getValue().size() < 2) continue;
            LinkedHashMap<String, RepeatFileGroup> byMd5 = new LinkedHashMap<>();
            for (File file : entry.getValue()) {
                String md5 = md5(file);
                if (md5 == null) continue;
                RepeatFileGroup group = byMd5.get(md5);
                if (group == null) {
                    group = new RepeatFileGroup(md5, entry.getKey());
                    byMd5.put(md5, group);
                }
                group.fileList.add(new RepeatFileInfo(file));
            }
            for (RepeatFileGroup group : byMd5.values()) {
                if (group.fileList.size() > 1) groups.add(group);
            }
        }
        return groups;
    }

    private void walk(File dir, int depth, HashMap<Long, List<File>> bySize) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (canceled) return;
            if (file.isDirectory()) {
                if (file.getName().startsWith(".")) continue;
                if (depth == 0 && file.getName().equalsIgnoreCase("Android")) continue;
                if (depth < MAX_DEPTH) walk(file, depth + 1, bySize);
            } else if (file.length() > 0) {
                List<File> same = bySize.get(file.length());
                if (same == null) {
                    same = new ArrayList<>();
                    bySize.put(file.length(), same);
                }
                same.add(file);
            }
        }
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
