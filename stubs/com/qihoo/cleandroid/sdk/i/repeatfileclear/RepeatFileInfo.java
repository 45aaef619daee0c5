// Stand-in for the 360 cleaning engine's RepeatFileInfo: one copy of a duplicated file.
package com.qihoo.cleandroid.sdk.i.repeatfileclear;

import java.io.File;

/**
 * One copy of a file that exists more than once: where it is, its size and time, and whether the
 * user has ticked it for deletion.
 */
public class RepeatFileInfo {
    public final String path;
    public final String name;
    public final long size;
    public final long lastModified;
    public boolean isSelected;

    public RepeatFileInfo(File file) {
        path = file.getAbsolutePath();
        name = file.getName();
        size = file.length();
        lastModified = file.lastModified();
    }
}
