/*
 * Extends KeyValueContainer with an enabled flag and two methods that store a named value.
 */
package unnamed;

public interface AttributeHolder extends KeyValueContainer {

    boolean isEnabled();

    void setValue(String name, Object value);

    void putValue(String name, Object value);

}
