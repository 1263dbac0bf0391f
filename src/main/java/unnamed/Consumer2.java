package unnamed;

/**
 * @param <T> the type of the input to the operation
 */
public interface Consumer2<T> {

    /**
     * Performs this operation on the given argument.
     *
     * @param t the input argument
     */
    void accept(T t);

    /**
     * Implementations of some {@code Consumer2} operations.
     */
    final class Consumers {
        private Consumers() {
        }

        /**
         * 执行 u，忽略其抛出的异常
         */
        public static <T> Consumer2<T> handleErrors(
                ErrorHandler<? super T, Throwable> u) {
            return handleErrorsWithFallback(u, null);
        }
        /**
         * 执行 u，抛出异常时改为执行 fallBack（不为 null 时）
         */
        public static <T> Consumer2<T> handleErrorsWithFallback(
                ErrorHandler<? super T, Throwable> u,
                Consumer2<? super T> fallBack
        ) {
            return new Consumer2<T>() {
                @Override
                public void accept(T arg1) {
                    NullChecks.checkNotNull(u);

                    try {
                        u.accept(arg1);
                    } catch (Throwable e) {
                        // A fallback exception is not caught and reaches the caller.
                        if (fallBack != null) {
                            fallBack.accept(arg1);
                        }
                    }
                }
            };
        }

        /**
         * 依次执行 first 和 after
         */
        public static <T> Consumer2<T> chain(final Consumer2<? super T> first,
                                            final Consumer2<? super T> after) {
            return new Consumer2<T>() {
                @Override
                public void accept(T arg1) {
                    first.accept(arg1);
                    after.accept(arg1);
                }
            };
        }


    }
}
