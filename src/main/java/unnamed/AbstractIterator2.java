package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator base whose {@link #next()} checks {@link #hasNext()} and then delegates to {@link #computeNext()}.
 */
public abstract class AbstractIterator2<T> implements Iterator<T> {
    @Override
    public final T next() {
        // hasNext runs again on every next, in addition to the caller's own calls. It must
        // therefore not consume elements.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return computeNext();
    }

    /**
     * Returns the next element; only called when {@link #hasNext()} is true.
     */
    public abstract T computeNext();

    /**
     * Removal is not supported.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
