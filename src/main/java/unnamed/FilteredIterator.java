/*
 * Filters a SourceIterator: each computeNext pulls one element into nextValue and sets
 * nextPrepared only when the predicate accepts it with its index. An exhausted source sets
 * nextPrepared to false without calling the predicate.
 */
package unnamed;

public class FilteredIterator<T> extends AbstractIterator<T> {
  private final SourceIterator<? extends T> source;
  private final Predicate2<? super T> predicate;

  public FilteredIterator(SourceIterator<? extends T> source, Predicate2<? super T> predicate) {
    this.source = source;
    this.predicate = predicate;
  }

  @Override
  protected void computeNext() {
    // The arguments are evaluated left to right, so getIndex is read before next, and the
    // predicate sees the index as it stood before the element was taken.
    nextPrepared =
        source.hasNext() && predicate.test(source.getIndex(), nextValue = source.next());
  }

}
