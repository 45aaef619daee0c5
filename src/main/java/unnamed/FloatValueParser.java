/*
 * Reads a JSON number unscaled, multiplies it by scale and rounds to the nearest int, returned
 * boxed: 1.6 at scale 2 gives 3.2 and then 3.
 */
package unnamed;

import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * 数值的解析器
 */
public class FloatValueParser implements ValueParser {

    public static final FloatValueParser INSTANCE = new FloatValueParser();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        // 读取数值，乘以 scale 后四舍五入取整
        return Math.round(FloatParser.INSTANCE.parse(reader, 1f) * scale);
    }
}
