/*
 * Reads one Lottie shape-group object into a ShapeGroup holding its name, hidden flag and child
 * contents, with each child parsed by ContentModelParser.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.ShapeGroup;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ShapeGroupParser {

  /**
   * Option indexes 0, 1 and 2 map to the switch cases for nm, hd and it, so the order here must
   * match the switch.
   */
  private static JsonReader.Options NAMES = JsonReader.Options.of(
      "nm", "hd", "it");

  private ShapeGroupParser() {
  }

  /**
   * The caller must have opened the JSON object and must close it afterwards; this method only
   * loops over its members, skipping unknown keys.
   */
  static ShapeGroup parseShapeGroup(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    boolean hidden = false;
    List<ContentModel> items = new ArrayList<>();
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          hidden = reader.nextBoolean();
          break;
        case 2:
          reader.beginArray();
          while (reader.hasNext()) {
            ContentModel newItem = ContentModelParser.parse(reader, composition);
            // Children that the parser returns as null are dropped, so items may hold fewer
            // entries than the JSON array.
            if (newItem != null) {
              items.add(newItem);
            }
          }
          reader.endArray();
          break;
        default:
          reader.skipValue();
      }
    }
    return new ShapeGroup(name, items, hidden);
  }
}
