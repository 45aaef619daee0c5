package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Parses an arbitrary type from a {@link JsonReader}.
 */
public interface ValueParser<V> {

  /**
   * scale is passed to the parser for scaling values as it reads them.
   */
  V parse(JsonReader reader, float scale) throws IOException;
}
