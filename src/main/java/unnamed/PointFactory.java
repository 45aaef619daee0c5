package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class PointFactory implements ValueParser {
  public static final PointFactory instance = new PointFactory();

  @Override
  public Object parse(JsonTokenReader reader, float scale) throws IOException {
    JsonTokenReader.Token token = reader.peek();
    if (token == JsonTokenReader.Token.BEGIN_ARRAY) {
      PointF point = JsonPointReader.readPoint(reader, scale);
      return point;
    } else if (token == JsonTokenReader.Token.BEGIN_OBJECT) {
      PointF point = JsonPointReader.readPoint(reader, scale);
      return point;
    } else if (token == JsonTokenReader.Token.NUMBER) {
      PointF point =
          new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
      while (reader.hasNext()) {
        reader.skipValue();
      }
      return point;
    } else {
      // Tokens other than array, object or number cannot be read as a point.
      throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
  }
}
