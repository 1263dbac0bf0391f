/*
 * Yields only the source ints that pass the predicate. hasNext runs the search once per element
 * through advance and caches the outcome in hasNextValue and nextValue. nextInt consumes that
 * cache and clears nextPrepared, so the following call searches again.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.function.IntPredicate;

public class IntFilteredIterator extends PrimitiveIterator.IntIterator {
    private final PrimitiveIterator.IntIterator source;
    private final IntPredicate predicate;
    private boolean nextPrepared;

    //nextValue只有在nextPrepared的时候含义是正确的
    private int nextValue;
    // 是否找到了满足条件的下一个元素
    private boolean hasNextValue;

    public IntFilteredIterator(PrimitiveIterator.IntIterator source, IntPredicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    /**
     * Consumes values that fail the test. Example: source 1,2,3 with an even test leaves nextValue
     * 2 and hasNextValue true, while source 1,3 leaves hasNextValue false.
     */
    private void advance() {
        while (source.hasNext()) {
            nextValue = source.nextInt();
            if (predicate.test(nextValue)) {
                hasNextValue = true;
                return;
            }
        }
        hasNextValue = false;
    }

    @Override
    public int nextInt() {
        if (!nextPrepared) {
            // Calling nextInt without calling hasNext first still runs the search through hasNext.
            hasNextValue = hasNext();
        }
        if (!hasNextValue) {
            throw new NoSuchElementException();
        }

        nextPrepared = false;
        return nextValue;
    }

    @Override
    public boolean hasNext() {
        // 尚未准备时，先查找下一个满足条件的元素
        if (!nextPrepared) {
            advance();
            nextPrepared = true;
        }
        return hasNextValue;
    }
}
