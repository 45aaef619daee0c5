package clear.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import unnamed.SystemUtils;

/**
 * The engine's line files: lists of paths and records, one a line, in UTF-8.
 */
public class FileLines {

    /** The file's lines; empty when it can't be read. */
    public static List<String> readLines(String path) {
        File file = new File(path);
        // A missing file or a folder gives an empty list, not an error.
        if (!file.isFile()) return new ArrayList<>();
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return StreamUtils.readLines(reader);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /** Replaces the file's content with the lines. */
    public static void writeLines(String path, List<String> lines) {
        writeLines(new File(path), lines, false);
    }

    /** Appends the lines to the file at relPath under the files folder. */
    public static void write(Context context, List<String> lines, String relPath) {
        writeLines(new File(context.getFilesDir(), relPath), lines, true);
    }

    private static void writeLines(File file, List<String> lines, boolean append) {
        // A null list leaves the file untouched, which also means it is not truncated.
        if (lines == null) return;
        File parent = file.getParentFile();
        // Parent folders are made first, so a write into a new subfolder does not fail.
        if (parent != null && !parent.isDirectory()) parent.mkdirs();
        // Every line, the last one included, ends in '\n'. Write errors are dropped, so a partly
        // written file can remain.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8")) {
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException ignored) {
        }
    }

    /** Moves a file or folder, making the target's parent folders. */
    public static void moveFile(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory()) parent.mkdirs();
        // renameTo can't move across file systems. Its false result is turned into an IOException.
        if (!from.renameTo(to)) throw new IOException("move failed: " + from);
    }

    /** Deletes a file or folder with its content; throws when something is left. */
    public static void deleteFileOrThrow(File file) throws IOException {
        SystemUtils.deleteFile(file);
        // Success is judged only by the file being gone afterwards.
        if (file.exists()) throw new IOException("delete failed: " + file);
    }
}
