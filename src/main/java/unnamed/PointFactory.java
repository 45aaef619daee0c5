/*
 * Parses a Lottie JSON value into a scaled PointF. Arrays and objects go through PointFParser; two
 * bare numbers are read in place.
 */
package unnamed;

import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.PointF;

import java.io.IOException;

public class PointFactory implements ValueParser {
  public static final PointFactory instance = new PointFactory();

  @Override
  public Object parse(JsonReader reader, float scale) throws IOException {
    JsonReader.Token token = reader.peek();
    if (token == JsonReader.Token.BEGIN_ARRAY) {
      return PointFParser.INSTANCE.parse(reader, scale);
    } else if (token == JsonReader.Token.BEGIN_OBJECT) {
      return PointFParser.INSTANCE.parse(reader, scale);
    } else if (token == JsonReader.Token.NUMBER) {
      // Two numbers are read as x then y, each multiplied by scale: 3 and 4 at scale 2 give (6,
      // 8). Any further values up to the end of the enclosing container are skipped.
      PointF point =
          new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
      while (reader.hasNext()) {
        reader.skipValue();
      }
      return point;
    } else {
      throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
  }
}
