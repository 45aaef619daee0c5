// Stand-in for the 360 cleaning engine's StorageDeviceUtils: the storage roots this app can write without root.
package com.qihoo.cleandroid.sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the shared-storage roots (the primary one and any removable ones) that are mounted and
 * writable.
 */
public class StorageDeviceUtils {

    public static ArrayList<String> getCanWriteStorageWithoutRoot(Context context) {
        ArrayList<String> roots = new ArrayList<>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            addRoot(roots, Environment.getExternalStorageDirectory());
        }
        File[] appDirs = context.getExternalFilesDirs(null);
        if (appDirs != null) {
            for (File dir : appDirs) {
                // an app dir is ROOT/Android/data/PKG/files
                if (dir == null) continue;
                String path = dir.getAbsolutePath();
                int cut = path.indexOf("/Android/data/");
                if (cut > 0) {
                    addRoot(roots, new File(path.substring(0, cut)));
                }
            }
        }
        return roots;
    }

    private static void addRoot(ArrayList<String> roots, File root) {
        if (root == null || !root.isDirectory() || !root.canWrite()) return;
        String path = root.getAbsolutePath();
        if (!roots.contains(path)) roots.add(path);
    }
}
