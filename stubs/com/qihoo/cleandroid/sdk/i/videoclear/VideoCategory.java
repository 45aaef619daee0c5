// Stand-in for the 360 cleaning engine's VideoCategory: the videos of one folder.
package com.qihoo.cleandroid.sdk.i.videoclear;

import java.util.ArrayList;

/**
 * The videos found under one folder (path).
 */
public class VideoCategory {
    public final String path;
    public final ArrayList<VideoInfo> videoList = new ArrayList<>();

    public VideoCategory(String path) {
        this.path = path;
    }
}
