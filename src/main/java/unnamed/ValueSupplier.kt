/*
 * Adds a read-only value property of type T to Supplier.
 */
package unnamed

public interface ValueSupplier<out T : Any?> : Supplier<T> {

  public val `value`: T
}
