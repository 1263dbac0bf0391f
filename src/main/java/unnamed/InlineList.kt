/*
 * Holds zero, one or many elements in a single field: null means empty, a non-ArrayList value is
 * the sole element, and an ArrayList holds two or more.
 */
package unnamed

@JvmInline
public value class InlineList<E>(
  private val holder: Any? = null,
) {
  @Suppress("UNCHECKED_CAST")
  public fun forEachReversed(action: (E) -> Unit) {
    when (holder) {
      null -> Unit // empty list
      !is ArrayList<*> -> action(holder as E) // single-element list
      else -> for (i in holder.indices.reversed()) action(holder[i] as E) // multi-element list
    }
  }

  /**
   * Use the returned list; in the many-element case the shared ArrayList is changed in place.
   */
  @Suppress("UNCHECKED_CAST")
  public fun add(element: E): InlineList<E> =
    when (holder) {
      null -> InlineList(element) // single-element list
      is ArrayList<*> -> {
        (holder as ArrayList<E>).add(element) // multi-element list
        InlineList(holder)
      }
      else -> {
        val list = ArrayList<E>(4)
        list.add(holder as E)
        list.add(element)
        InlineList(list)
      }
    }
}
