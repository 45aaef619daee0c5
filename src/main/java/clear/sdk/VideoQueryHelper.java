package clear.sdk;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.qihoo.cleandroid.sdk.i.videoclear.VideoCategory;
import com.qihoo.cleandroid.sdk.i.videoclear.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the videos of the media store and groups them by the folder they are in.
 */
public class VideoQueryHelper {
    public final Context context;

    public VideoQueryHelper(Context context) {
        this.context = context;
    }

    /**
     * True for top-level folders whose big files the media scan does not report: hidden ones
     * (name starting with "."), which hold apps' internal data.
     */
    public boolean isBlacklisted(String root) {
        // Only a leading dot counts. Null is never blacklisted.
        return root != null && root.startsWith(".");
    }

    /** The media store's videos under the given folders, one category per folder holding videos. */
    public List<VideoCategory> groupByCategory(List<String> roots) {
        LinkedHashMap<String, VideoCategory> categories = new LinkedHashMap<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.TITLE};
        Cursor cursor = null;
        try {
            // No selection is passed, so every video is read and then filtered by path here.
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // A separator is added after each root, so "/a/b" does not take in "/a/bc/x.mp4".
                if (path == null || !isUnder(path, roots)) continue;
                File file = new File(path);
                // Skips store rows whose file is gone or is not a plain file.
                if (!file.isFile()) continue;
                String folder = file.getParent();
                // LinkedHashMap keeps folders in the order their first video came from the cursor.
                VideoCategory category = categories.get(folder);
                if (category == null) {
                    category = new VideoCategory(folder);
                    categories.put(folder, category);
                }
                VideoInfo info = new VideoInfo();
                info.path = path;
                // When the store has no size or title, the file's length or name is used instead.
                info.size = cursor.isNull(1) ? file.length() : cursor.getLong(1);
                info.title = cursor.isNull(2) ? file.getName() : cursor.getString(2);
                info.hitPath = folder;
                // Example: a video in "/sdcard/Movies" gets the source "Movies".
                info.source = new File(folder).getName();
                info.playPath = path;
                info.iconPath = path;
                category.videoList.add(info);
            }
        } catch (Exception e) {
            // no media store (or no access to it): no videos from it
        } finally {
            // Closed in finally, so the cursor is released even when a row fails.
            if (cursor != null) cursor.close();
        }
        return new ArrayList<>(categories.values());
    }

    private static boolean isUnder(String path, List<String> roots) {
        for (String root : roots) {
            if (path.startsWith(root + File.separator)) return true;
        }
        return false;
    }
}
