package unnamed;

/**
 * Bases of the lazy primitive iterators in PrimitiveIterators: the primitive iterators of
 * PrimitiveIterator.
 */
public final class BaseIterators {
    /**
     * Holds only nested types and is never instantiated.
     */
    private BaseIterators() {
    }

    public abstract static class IntIterator extends PrimitiveIterator.IntIterator {
    }

    public abstract static class LongIterator extends PrimitiveIterator.LongIterator {
    }

    public abstract static class DoubleIterator extends PrimitiveIterator.DoubleIterator {
    }
}
