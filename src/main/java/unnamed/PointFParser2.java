/*
 * Reads Lottie-style JSON points, floats and colors from a JsonReader and multiplies point
 * coordinates by a scale factor. parsePoint picks one of three layouts from the next token: an
 * array, an object with x and y keys, or two bare numbers. parseMultiplePoints applies this to an
 * array of arrays. Extra trailing values are skipped, so each parse leaves the reader past the
 * value it consumed.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class PointFParser2 {
  /**
   * Prebuilt name options, so selectName maps x to index 0 and y to index 1.
   */
  private static final JsonReader.Options XY_KEYS = JsonReader.Options.of("x", "y");

  private PointFParser2() {
  }

  static PointF parsePoint(JsonReader reader, float scale) throws IOException {
    switch (reader.peek()) {
      case BEGIN_ARRAY:
        return parseArrayPoint(reader, scale);
      case BEGIN_OBJECT:
        return parseObjectPoint(reader, scale);
      case NUMBER:
        return parseNumericPoint(reader, scale);
      default:
        throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
    }
  }

  /**
   * Expects an outer array of inner arrays. Each inner array is opened here, so parsePoint sees
   * NUMBER and reads two bare numbers: [[1,2],[3,4]] with scale 2 gives (2,4) and (6,8). The loop
   * ends when the next element is not an array.
   */
  static List<PointF> parseMultiplePoints(JsonReader reader, float scale) throws IOException {
    List<PointF> points = new ArrayList<>();

    reader.beginArray();
    while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
      points.add(parsePoint(reader, scale));
      reader.endArray();
    }
    reader.endArray();
    return points;
  }

  private static PointF parseArrayPoint(JsonReader reader, float scale) throws IOException {
    float x = 0;
    float y = 0;
    reader.beginArray();
    x = (float) reader.nextDouble();
    y = (float) reader.nextDouble();
    // Unknown tokens
    while (reader.peek() != JsonReader.Token.END_ARRAY) {
      reader.skipValue();
    }
    reader.endArray();
    return new PointF(x * scale, y * scale);
  }

  private static PointF parseObjectPoint(JsonReader reader, float scale) throws IOException {
    float x = 0;
    float y = 0;

    reader.beginObject();
    while (reader.hasNext()) {
      // Unknown keys are skipped along with their values, and a missing key leaves that coordinate
      // at 0.
      switch (reader.selectName(XY_KEYS)) {
        case 0:
          x = parseFloatValue(reader);
          break;
        case 1:
          y = parseFloatValue(reader);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    return new PointF(x * scale, y * scale);
  }

  /**
   * Called when the reader is already inside an array. It reads two numbers and skips the rest
   * without closing the array, which the caller does.
   */
  private static PointF parseNumericPoint(JsonReader reader, float scale) throws IOException {
    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();
    while (reader.hasNext()) {
      reader.skipValue();
    }
    return new PointF(x * scale, y * scale);
  }

  /**
   * Accepts a plain number or the first number of an array. Any other token throws.
   */
  static float parseFloatValue(JsonReader reader) throws IOException {
    JsonReader.Token token = reader.peek();
    switch (token) {
      case NUMBER:
        return (float) reader.nextDouble();
      case BEGIN_ARRAY:
        reader.beginArray();
        float val = (float) reader.nextDouble();
        while (reader.hasNext()) {
          reader.skipValue();
        }
        reader.endArray();
        // Sometimes values are wrapped in an array.
        return val;
      default:
        throw new IllegalArgumentException("Unknown value for token of type " + token);
    }
  }

  /**
   * Channels are read as fractions from 0 to 1 and scaled to 0–255 with truncation, so 0.5 gives
   * 127. A fourth value is skipped, and alpha is always 255.
   */
  @ColorInt static int parseColor(JsonReader reader) throws IOException {
    reader.beginArray();

    int r = (int) (255 * reader.nextDouble());
    int g = (int) (255 * reader.nextDouble());
    int b = (int) (255 * reader.nextDouble());

    while (reader.hasNext()) {
      reader.skipValue();
    }

    reader.endArray();
    return Color.argb(255, r, g, b);
  }
}
