/*
 * Stateless parser that reads a float from Lottie JSON at unit scale and multiplies it by the
 * given scale, so 2.5 read with scale 2 gives 5.0.
 */
package unnamed;

import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FloatValueEvaluator implements ValueParser<Float> {
  public static final FloatValueEvaluator FLOAT_EVALUATOR = new FloatValueEvaluator();

  @Override public Float parse(JsonReader reader, float stringScale)
      throws IOException {
    return FloatParser.INSTANCE.parse(reader, 1f) * stringScale;
  }
}
