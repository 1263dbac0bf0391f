/*
 * Iterator that yields only the source elements the predicate accepts, looking ahead one match at
 * a time. hasNext pulls from the source until a match or the end and caches that result; next
 * hands out the cached match and clears the look-ahead flag.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

public class FilteringIterator<T> implements Iterator<T> {
  private boolean lookedAhead;
  private T nextItem;
  private boolean hasNextItem;
  private final Iterator<? extends T> source;
  private final Predicate<? super T> predicate;

  public FilteringIterator(Iterator<? extends T> iterator, Predicate<? super T> predicate) {
    this.source = iterator;
    this.predicate = predicate;
  }

  /**
   * nextItem is overwritten by every tested element, so after a failed search it holds the last
   * rejected one; only hasNextItem tells them apart.
   */
  private void advance() {
    while (this.source.hasNext()) {
      T next = this.source.next();
      this.nextItem = next;
      if (this.predicate.test(next)) {
        this.hasNextItem = true;
        return;
      }
    }
    this.hasNextItem = false;
  }

  @Override
  public boolean hasNext() {
    if (!this.lookedAhead) {
      advance();
      this.lookedAhead = true;
    }
    // Once exhausted, repeated calls return false without reading the source again.
    return this.hasNextItem;
  }

  @Override
  public T next() {
    if (!this.lookedAhead) {
      this.hasNextItem = hasNext();
    }
    if (!this.hasNextItem) {
      throw new NoSuchElementException();
    }
    this.lookedAhead = false;
    return this.nextItem;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("remove not supported");
  }
}
