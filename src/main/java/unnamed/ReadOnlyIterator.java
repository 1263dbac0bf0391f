/*
 * Base for iterators that reject removal: remove always throws UnsupportedOperationException and
 * cannot be overridden.
 */
package unnamed;

import java.util.Iterator;

public abstract class ReadOnlyIterator<E> implements Iterator<E> {

    protected ReadOnlyIterator() {
    }

    @Deprecated
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

}
