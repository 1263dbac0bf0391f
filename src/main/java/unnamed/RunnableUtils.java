/*
 * Builds runnables that run or close two things in order, so that the second step is attempted
 * even when the first one fails.
 */
package unnamed;

import java.io.Closeable;

public final class RunnableUtils {
    private RunnableUtils() {
    }

    public static Runnable thenAlways(
            final Runnable runnable1,
            final Runnable runnable2) {
        return new Runnable() {
            @Override
            public void run() {
                // If the first runnable throws, the second still runs, any error from it is
                // dropped, and the first failure is rethrown; when the first succeeds, an error
                // from the second propagates as is.
                try {
                    runnable1.run();
                } catch (Throwable error) {
                    try {
                        runnable2.run();
                    } catch (Throwable ignored) {
                    }

                    if (error instanceof RuntimeException) {
                        throw (RuntimeException)error;
                    } else {
                        throw (Error)error;
                    }
                }

                runnable2.run();
            }
        };
    }

    public static Runnable closeBoth(final Closeable closeable1, final Closeable closeable2) {
        return new Runnable() {
            @Override
            public void run() {
                // A failure closing the first closeable still lets the second close, with its
                // error discarded; the first failure is rethrown, and checked exceptions are
                // wrapped in RuntimeException.
                try {
                    closeable1.close();
                } catch (Throwable error) {
                    try {
                        closeable2.close();
                    } catch (Throwable ignored) {
                    }

                    if (error instanceof RuntimeException) {
                        throw (RuntimeException)error;
                    } else if (error instanceof Error) {
                        throw (Error)error;
                    } else {
                        throw new RuntimeException(error);
                    }
                }

                // Reached only when the first close succeeded, so an error here is the only one
                // and is rethrown with the same wrapping.
                try {
                    closeable2.close();
                } catch (Throwable closeError) {
                    if (closeError instanceof RuntimeException) {
                        throw (RuntimeException)closeError;
                    } else if (closeError instanceof Error) {
                        throw (Error)closeError;
                    } else {
                        throw new RuntimeException(closeError);
                    }
                }
            }
        };
    }
}
