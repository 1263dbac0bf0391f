/*
 * Adapts an object iterator into a long iterator. The mapper is applied lazily, once per nextLong
 * call, and the end of iteration is whatever the source reports.
 */
package unnamed;

import java.util.Iterator;

public class LongMappingIterator<T> extends PrimitiveIterator.LongIterator {

    private final Iterator<? extends T> source;
    private final LongMapper<? super T> mapper;

    public LongMappingIterator(Iterator<? extends T> source, LongMapper<? super T> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public long nextLong() {
        return mapper.applyAsLong(source.next());
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }
}
