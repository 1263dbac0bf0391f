/*
 * Declares Keyed as an interface adding nothing to Keyed2 for the same type.
 */
package unnamed

interface Keyed<T> : Keyed2<T>
