package unnamed;

import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * A download's file: seek on randomFile, then write through output (which writes where the file
 * stands).
 */
public class FileOutput {
    /**
     * Seek here before each write through output, since output writes at this file's position.
     */
    public final RandomAccessFile randomFile;
    public final OutputStream output;

    public FileOutput(RandomAccessFile randomFile, OutputStream output) {
        this.randomFile = randomFile;
        this.output = output;
    }
}
