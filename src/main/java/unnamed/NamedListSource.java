/*
 * An interface for a NamedSource that also supplies a list of string items.
 */
package unnamed;

import java.util.List;

public interface NamedListSource extends NamedSource{
    List<String> getItems();
}
