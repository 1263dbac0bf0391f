/*
 * Provides an identity Transformer through a static factory on a nested holder that cannot be
 * instantiated.
 */
package unnamed;

/**
 * A {@code Transformer} that always returns its input.
 */
public interface IdentityFunction<T> extends Transformer<T, T>  {
    class IdentityFunctions {

        private IdentityFunctions() {}

        /**
         * Each call creates a new anonymous instance; none is shared.
         */
        public static <T> IdentityFunction<T> identity() {
            return new IdentityFunction<T> () {
                @Override
                public T apply(T element) {
                    return element;
                }
            };
        }
    }

}
