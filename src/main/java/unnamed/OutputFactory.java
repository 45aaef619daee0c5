package unnamed;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Opens a download's file for writing, buffered by bufferSize bytes (8 KB when not above 0).
 */
public final class OutputFactory {
    private OutputFactory() {
    }

    public static FileOutput create(DownloadInfo info, String dir, String name, int bufferSize) throws BaseException {
        try {
            new File(dir).mkdirs();
            // "rw" creates the file if needed and keeps existing bytes, so a download can
            // continue.
            RandomAccessFile file = new RandomAccessFile(new File(dir, name), "rw");
            // The stream shares the file's position; flush it before seeking, or buffered bytes
            // land after the seek.
            return new FileOutput(file, new BufferedOutputStream(new FileOutputStream(file.getFD()),
                    bufferSize > 0 ? bufferSize : 8192));
        } catch (IOException e) {
            throw new BaseException(1039, e);
        }
    }
}
