/*
 * Holds three abstract look-ahead iterators, for long, int and double, that share one protocol. A
 * subclass's computeNext() sets nextAvailable and nextValue, hasNext() runs it lazily once, and
 * each next call returns the stored value and immediately computes the one after it.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class PrimitiveIterators {
    private PrimitiveIterators() {
    }

    public abstract static class LongIterator extends BaseIterators.LongIterator {
        protected boolean nextAvailable;
        protected boolean computed;
        protected long nextValue;

        // Sets nextAvailable and nextValue for the following element.
        protected abstract void computeNext();

        @Override
        public boolean hasNext() {
            // computed is set only here, so the first hasNext() or next call triggers the first
            // computeNext(), and later hasNext() calls just report the stored flag.
            if (!this.computed) {
                this.computeNext();
                this.computed = true;
            }

            return this.nextAvailable;
        }

        @Override
        public long nextLong() {
            if (!this.computed) {
                this.hasNext();
            }

            // Once computeNext() has reported no element, further calls throw
            // NoSuchElementException without computing again.
            if (!this.nextAvailable) {
                throw new NoSuchElementException();
            } else {
                long value = this.nextValue;
                // Prefetching happens before the value is returned. For a source of 5 then 7, the
                // first call computes 7 and returns 5, and the second call returns 7 after
                // computeNext() reports the end.
                this.computeNext();
                return value;
            }
        }
    }

    /**
     * Same protocol as LongIterator, with int values.
     */
    public abstract static class IntIterator extends BaseIterators.IntIterator {
        protected boolean nextAvailable;
        protected boolean computed;
        protected int nextValue;

        // Sets nextAvailable and nextValue for the following element.
        protected abstract void computeNext();

        @Override
        public boolean hasNext() {
            if (!this.computed) {
                this.computeNext();
                this.computed = true;
            }

            return this.nextAvailable;
        }

        @Override
        public int nextInt() {
            if (!this.computed) {
                this.hasNext();
            }

            if (!this.nextAvailable) {
                throw new NoSuchElementException();
            } else {
                int value = this.nextValue;
                this.computeNext();
                return value;
            }
        }
    }

    /**
     * Same protocol as LongIterator, with double values.
     */
    public abstract static class DoubleIterator extends BaseIterators.DoubleIterator {
        protected boolean nextAvailable;
        protected boolean computed;
        protected double nextValue;

        // Sets nextAvailable and nextValue for the following element.
        protected abstract void computeNext();

        @Override
        public boolean hasNext() {
            if (!this.computed) {
                this.computeNext();
                this.computed = true;
            }

            return this.nextAvailable;
        }

        @Override
        public double nextDouble() {
            if (!this.computed) {
                this.hasNext();
            }

            if (!this.nextAvailable) {
                throw new NoSuchElementException();
            } else {
                double value = this.nextValue;
                this.computeNext();
                return value;
            }
        }
    }
}
