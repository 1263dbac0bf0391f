/*
 * Defines a two-argument function that also receives the position of the element.
 * Factory.fromBiFunction wraps a plain BinaryFunction in an instance that ignores the index and
 * forwards both values.
 */
package unnamed;

public interface IndexedBiFunction<T, U, R> {

    R applyIndexed(int index, T t, U u);

    public static class Factory {
        private Factory() {

        }

        public static <T, U, R> IndexedBiFunction<T, U, R> fromBiFunction(final BinaryFunction<? super T, ? super U, ? extends R> function) {
            Preconditions2.requireNonNull(function);
            return new IndexedBiFunction<T, U, R>() {
                @Override
                public R applyIndexed(int index, T t, U u) {
                    return function.apply(t, u);
                }
            };
        }
    }
}
