/*
 * Reads a point from a JSON array, a JSON object or two bare numbers, and multiplies both
 * coordinates by scale.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointFParser implements ValueParser<PointF> {
  public static final PointFParser INSTANCE = new PointFParser();

  private PointFParser() {
  }

  @Override public PointF parse(JsonReader reader, float scale) throws IOException {
    JsonReader.Token token = reader.peek();

    if (token == JsonReader.Token.BEGIN_ARRAY) {
      // Arrays and objects are both handed to JsonUtils.jsonToPoint.
      return JsonUtils.jsonToPoint(reader, scale);
    }

    if (token == JsonReader.Token.BEGIN_OBJECT) {
      return JsonUtils.jsonToPoint(reader, scale);
    }

    // Bare numbers are read as x then y. For example, 3 then 4 with scale 2 gives (6, 8), and any
    // further values at this level are skipped.
    if (token == JsonReader.Token.NUMBER) {
      PointF point =
          new PointF(((float) reader.nextDouble()) * scale, ((float) reader.nextDouble()) * scale);
      while (reader.hasNext()) {
        reader.skipValue();
      }
      return point;
    }

    throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
  }
}
