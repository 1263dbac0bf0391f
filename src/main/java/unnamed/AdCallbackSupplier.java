/*
 * Marker subtype of AdCallback that adds no members of its own.
 */
package unnamed;

public interface AdCallbackSupplier extends AdCallback {
}
