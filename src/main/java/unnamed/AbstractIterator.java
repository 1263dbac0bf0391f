package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator whose subclass computes the next element ahead: computeNext sets nextPrepared and
 * nextValue.
 */
public abstract class AbstractIterator<T> implements Iterator<T> {
    protected boolean nextPrepared;
    protected T nextValue;
    /**
     * False when nextPrepared and nextValue no longer describe the element at the cursor.
     */
    private boolean computed;

    protected abstract void computeNext();

    @Override
    public boolean hasNext() {
        if (!computed) {
            // computeNext must set nextPrepared to false when no element is left.
            computeNext();
            computed = true;
        }
        // Repeated hasNext calls do not advance; computeNext runs once per element.
        return nextPrepared;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        T value = nextValue;
        // The following element is computed on the next hasNext or next.
        computed = false;
        return value;
    }

    @Override
    public void remove() {
        // Elements come from computeNext, so there is nothing to remove from.
        throw new UnsupportedOperationException("remove not supported");
    }
}
