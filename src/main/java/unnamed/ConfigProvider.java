/*
 * Lookup interface that returns an int for a string key and an AdLoaderPool for a position id.
 */
package unnamed;

public interface ConfigProvider {

    int getIntValue(String key);

    AdLoaderPool getHandler(String positionId);
}
