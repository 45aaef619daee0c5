// Stand-in for ByteDance's downloader (com.ss.android.socialbase, Pangle CN): one download's record, under the SDK's obfuscated member names.
package com.ss.android.socialbase.downloader.model;

import java.util.HashMap;
import java.util.Map;

/** A download's record: id, file, MIME type, sizes and status. */
public class DownloadInfo {
    public int id;
    public String name;
    public String savePath;
    public int status;
    /** The MIME type. */
    public String u;
    /** Extras by name. */
    public final Map<String, Object> O0 = new HashMap<>();
    /** Total bytes. */
    public long b0;
    public long curBytes;

    /** The status. */
    public int G() {
        return status;
    }

    /** The real status, as reported. */
    public int F() {
        return status;
    }

    /** The file name. */
    public String I() {
        return name;
    }

    /** The folder the file is saved in. */
    public String J() {
        return savePath;
    }

    /** The title (the file name here). */
    public String K() {
        return name;
    }

    /** The full path of the file. */
    public String H() {
        return savePath + "/" + name;
    }

    /** The id. */
    public int z() {
        return id;
    }

    /** Bytes downloaded. */
    public long m() {
        return curBytes;
    }

    /** Marks the silent install as tried. */
    public void h() {
        O0.put("extra_silent_install_tried", true);
    }
}
