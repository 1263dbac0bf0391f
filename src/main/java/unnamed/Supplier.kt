package unnamed

/**
 * Source of values of type T (ValueSupplier exposes the current one, ConflatedSubject takes new ones).
 */
interface Supplier<out T>
