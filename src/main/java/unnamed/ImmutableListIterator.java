/*
 * Base for list iterators that reject mutation: add and set are final and always throw
 * UnsupportedOperationException, so subclasses cannot change that.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ImmutableListIterator <E> extends ReadOnlyIterator<E> implements ListIterator<E> {
    protected ImmutableListIterator() {};


    @Override

    @Deprecated
    public final void add(E e) {

        throw new UnsupportedOperationException();
    }

    @Override

    @Deprecated
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }
}
