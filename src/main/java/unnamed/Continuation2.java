package unnamed;

import androidx.annotation.NonNull;

/**
 * Work that runs after a task completes and turns its result into a new one.
 */
public interface Continuation2<TResult, TContinuationResult> {
    /**
     * Throwing, or returning null, fails the following task.
     */
    TContinuationResult collect(@NonNull OnCompleteListener<TResult> task) throws Exception;
}
