package unnamed;

/**
 * Iterators over int, long and double values, read without boxing through nextInt, nextLong and
 * nextDouble.
 */
public final class PrimitiveValueIterator {
    private PrimitiveValueIterator() {
    }

    /**
     * Empty subclasses: all behaviour, including the throwing remove, comes from
     * PrimitiveIterator.
     */
    public abstract static class OfInt extends PrimitiveIterator.IntIterator {
    }

    public abstract static class OfLong extends PrimitiveIterator.LongIterator {
    }

    public abstract static class OfDouble extends PrimitiveIterator.DoubleIterator {
    }
}
