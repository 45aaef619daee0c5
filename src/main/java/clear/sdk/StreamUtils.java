package clear.sdk;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stream helpers of the engine's config readers.
 */
public class StreamUtils {

    public static InputStream buffer(InputStream in) {
        return new BufferedInputStream(in);
    }

    public static List<String> readLines(Reader reader) throws IOException {
        // Lines lose their line ends. The reader is not closed here; the caller closes it.
        BufferedReader lines = new BufferedReader(reader);
        List<String> list = new ArrayList<>();
        String line;
        while ((line = lines.readLine()) != null) {
            list.add(line);
        }
        // An empty stream gives an empty list.
        return list;
    }
}
