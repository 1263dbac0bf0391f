/*
 * Provides a null-tolerant nested lookup for org.json objects, and readers that turn Lottie's
 * streaming JSON into scaled points. jsonToPoint peeks at the next token and reads one of three
 * forms: a full array, an object keyed x and y, or two bare numbers inside an array the caller has
 * already opened. valueFromObject reads each coordinate in the object form.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import org.json.JSONObject;

import java.io.IOException;

public class JsonUtils {

    /**
     * Returns null if json is null or if key1 does not map to an object, so callers need only one
     * null check.
     */
    public static JSONObject optNestedObject(JSONObject json, String key1, String key2) {
        if (json == null) {
            return null;
        }
        JSONObject json1 = json.optJSONObject(key1);
        if (json1 == null) {
            return null;
        }
        return json1.optJSONObject(key2);
    }

    /**
     * Built once so that selectName can match "x" and "y" by index, 0 and 1.
     */
    private static final JsonReader.Options POINT_NAMES = JsonReader.Options.of("x", "y");

    /**
     * Reads a Lottie point, written as [x, y] or as {"x": .., "y": ..}, each coordinate times scale.
     */
    public static PointF jsonToPoint(JsonReader reader, float scale) throws IOException {
        JsonReader.Token token = reader.peek();
        if (token == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            float x = (float) reader.nextDouble();
            float y = (float) reader.nextDouble();
            // Extra elements such as a third coordinate are skipped so that endArray succeeds;
            // [10, 20, 0] at scale 2 gives (20, 40).
            while (reader.peek() != JsonReader.Token.END_ARRAY) {
                reader.skipValue();
            }
            reader.endArray();
            return new PointF(x * scale, y * scale);
        }
        if (token == JsonReader.Token.BEGIN_OBJECT) {
            // A key missing from the object leaves its coordinate at 0.
            float x = 0f;
            float y = 0f;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(POINT_NAMES)) {
                    case 0:
                        x = valueFromObject(reader);
                        break;
                    case 1:
                        y = valueFromObject(reader);
                        break;
                    // selectName returns -1 for an unknown name without consuming it, so both the
                    // name and its value must be skipped.
                    default:
                        reader.skipName();
                        reader.skipValue();
                }
            }
            reader.endObject();
            return new PointF(x * scale, y * scale);
        }
        // Here the caller has already entered the array: the remaining values are skipped, but the
        // array is left for the caller to close.
        if (token == JsonReader.Token.NUMBER) {
            float x = (float) reader.nextDouble();
            float y = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return new PointF(x * scale, y * scale);
        }
        throw new IllegalArgumentException("Unknown point starts with " + token);
    }

    /**
     * A number, or the first number of an array.
     */
    private static float valueFromObject(JsonReader reader) throws IOException {
        // For {"x": [3, 4]}, the x value is 3.
        if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }
}
