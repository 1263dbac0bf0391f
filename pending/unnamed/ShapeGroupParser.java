package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ShapeGroupParser {

  /**
   * Case numbers in parseShapeGroup follow this key order. Reordering the keys changes which field
   * each key sets.
   */
  private static JsonReader.Options NAMES = JsonReader.Options.of(
      "nm", "hd", "it");

  private ShapeGroupParser() {
  }

  static ShapeGroup parseShapeGroup(JsonReader reader, Composition composition) throws IOException {
    String name = null;
    boolean hidden = false;
    List<ContentModel> items = new ArrayList<>();
    while (reader.CJV()) {
      switch (reader.SPPS(NAMES)) {
        case 0:
          name = reader.Cdi();
          break;
        case 1:
          hidden = reader.PDG();
          break;
        case 2:
          reader.JGy();
          while (reader.CJV()) {
            ContentModel newItem = ContentModelParser.parse(reader, composition);
            // Null items are dropped, so the group keeps only the parsed ones.
            if (newItem != null) {
              items.add(newItem);
            }
          }
          reader.CDZ();
          break;
        // Keys outside NAMES take this branch.
        default:
          reader.Ka8q();
      }
    }
    return new ShapeGroup(name, items, hidden);
  }
}
