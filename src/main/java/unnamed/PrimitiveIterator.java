/*
 * Abstract iterator bases for int, long and double values. Subclasses supply hasNext and the
 * primitive nextX method, and next() autoboxes that value, so each iterator also works wherever a
 * java.util Iterator of the boxed type is expected. None of them supports removal.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterators over primitive values: next() boxes the value the primitive nextX() returns.
 */
public final class PrimitiveIterator {
    private PrimitiveIterator() {
    }

    public abstract static class IntIterator implements Iterator<Integer> {
        public abstract int nextInt();

        @Override
        public Integer next() {
            // Autoboxes the primitive, so code that iterates through next() pays a wrapper object
            // per element, while nextInt avoids it.
            return nextInt();
        }

        @Override
        public void remove() {
            // Every call throws, whatever the subclass iterates over.
            throw new UnsupportedOperationException("remove");
        }
    }

    public abstract static class LongIterator implements Iterator<Long> {
        public abstract long nextLong();

        @Override
        public Long next() {
            return nextLong();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }
    }

    public abstract static class DoubleIterator implements Iterator<Double> {
        public abstract double nextDouble();

        @Override
        public Double next() {
            return nextDouble();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }
    }
}
