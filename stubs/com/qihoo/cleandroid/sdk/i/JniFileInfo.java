// Stand-in for the 360 cleaning engine's JniFileInfo: one directory entry as its native lister returns it.
package com.qihoo.cleandroid.sdk.i;

import java.io.File;

/**
 * One entry of a directory listing: name, length and whether it is a folder.
 */
public class JniFileInfo {
    public String mName;
    public long mLength;
    public boolean mIsDirectory;

    public JniFileInfo(File file) {
        mName = file.getName();
        mIsDirectory = file.isDirectory();
        mLength = mIsDirectory ? 0 : file.length();
    }

    public boolean isDirectory() {
        return mIsDirectory;
    }

    public boolean isFile() {
        return !mIsDirectory;
    }
}
