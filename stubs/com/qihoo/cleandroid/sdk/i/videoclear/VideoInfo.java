// Stand-in for the 360 cleaning engine's VideoInfo: one video found in the media store.
package com.qihoo.cleandroid.sdk.i.videoclear;

/**
 * One video: its file, size and title, the folder it was found under (hitPath) and that folder's
 * name as its source, and the paths to play it and show its picture.
 */
public class VideoInfo {
    public String path;
    public long size;
    public String hitPath;
    public String source;
    public String title;
    public String playPath;
    public String iconPath;
}
