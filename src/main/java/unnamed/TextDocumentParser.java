/*
 * Reads one Lottie text-document JSON object into a DocumentData; callers share the single
 * INSTANCE.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class TextDocumentParser implements ValueParser {
  public static final TextDocumentParser INSTANCE = new TextDocumentParser();

  /**
   * The order of these keys sets the case number that parse switches on, so "t" is 0 and "of" is
   * 10. Inserting a key shifts every later case.
   */
  public static final JsonReader.Options NAMES = JsonReader.Options.of(
      "t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of");

  @Override
  public Object parse(JsonReader reader, float scale) throws IOException {
    // Fields absent from the object keep these defaults: center justification, zero sizes and
    // colors, null text and font, and stroke drawn over fill.
    DocumentData.Justification justification = DocumentData.Justification.CENTER;
    reader.beginObject();

    String text = null;
    String fontName = null;
    float fontSize = 0f;
    int tracking = 0;
    float lineHeight = 0f;
    float baselineShift = 0f;
    int fillColor = 0;
    int strokeColor = 0;
    float strokeWidth = 0f;
    boolean strokeOverFill = true;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          text = reader.nextString();
          break;
        case 1:
          fontName = reader.nextString();
          break;
        case 2:
          fontSize = (float) reader.nextDouble();
          break;
        case 3:
          int justificationInt = reader.nextInt();
          // Only 0 to 2 index the Justification constants; any other value, such as 5 or -1, falls
          // back to CENTER instead of going out of range.
          if (justificationInt > 2 || justificationInt < 0) {
            justification = DocumentData.Justification.CENTER;
          } else {
            justification = DocumentData.Justification.values()[justificationInt];
          }
          break;
        case 4:
          tracking = reader.nextInt();
          break;
        case 5:
          lineHeight = (float) reader.nextDouble();
          break;
        case 6:
          baselineShift = (float) reader.nextDouble();
          break;
        case 7:
          fillColor = JsonParseUtils.parseColor(reader);
          break;
        case 8:
          strokeColor = JsonParseUtils.parseColor(reader);
          break;
        case 9:
          strokeWidth = (float) reader.nextDouble();
          break;
        case 10:
          strokeOverFill = reader.nextBoolean();
          break;
        // Unknown keys are skipped together with their values, so extra fields do not stop
        // parsing.
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    return new DocumentData(text, fontName, fontSize, justification, tracking, lineHeight, baselineShift,
        fillColor, strokeColor, strokeWidth, strokeOverFill);
  }
}
