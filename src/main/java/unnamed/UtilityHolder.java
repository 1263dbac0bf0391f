/*
 * Final class with only a private constructor, so it can never be instantiated.
 */
package unnamed;

public final class UtilityHolder {

    private UtilityHolder() {
    }

}
