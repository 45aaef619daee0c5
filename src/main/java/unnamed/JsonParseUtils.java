package unnamed;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reading helpers for Lottie's JSON whose library versions are package-private.
 */
public final class JsonParseUtils {

    private JsonParseUtils() {
    }

    /** An opaque colour from an array [r, g, b, ...] of 0..1 values; further values are skipped. */
    public static int parseColor(JsonReader reader) throws IOException {
        reader.beginArray();
        // Each channel is scaled from 0..1 to 0..255 and truncated, so 0.5 gives 127 and 1.0 gives
        // 255.
        int r = (int) (reader.nextDouble() * 255);
        int g = (int) (reader.nextDouble() * 255);
        int b = (int) (reader.nextDouble() * 255);
        // A fourth or later entry is read past so endArray finds the array's end. The result is
        // always fully opaque.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, r, g, b);
    }
}
