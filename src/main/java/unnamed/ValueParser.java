package unnamed;

import java.io.IOException;

/**
 * Parses an arbitrary type from a {@link JsonStreamReader}.
 */
public interface ValueParser<V> {

  /**
   * scale is passed to the parser for scaling values as it reads them.
   */
  V parse(JsonStreamReader reader, float scale) throws IOException;
}
