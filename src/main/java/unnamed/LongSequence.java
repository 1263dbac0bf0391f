/*
 * A fixed list of longs made by the static factories; empty() always hands out one shared
 * instance.
 */
package unnamed;

/**
 * An immutable sequence of longs.
 */
public final class LongSequence {
    private static final LongSequence EMPTY = new LongSequence(new long[0]);

    private final long[] values;

    private LongSequence(long[] values) {
        this.values = values;
    }

    public static LongSequence empty() {
        return EMPTY;
    }

    public static LongSequence of(long value) {
        return new LongSequence(new long[]{value});
    }

    public long[] toArray() {
        // Cloned so a caller writing into the array can't change this sequence.
        return values.clone();
    }
}
