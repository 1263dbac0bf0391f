package unnamed;

import java.util.Iterator;

/**
 * Iterator that also reports the index of the element next() returned last (-1 before the first).
 */
public class SourceIterator<T> implements Iterator<T> {
    private final Iterator<? extends T> iterator;
    private int index = -1;

    public SourceIterator(Iterator<? extends T> iterator) {
        this.iterator = iterator;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public T next() {
        T value = iterator.next();
        // Counted only after the inner next() returns, so a NoSuchElementException leaves the
        // index unchanged.
        index++;
        return value;
    }
}
