package unnamed;

import androidx.annotation.NonNull;

/**
 * Told the outcome of one task: success with its result, failure with its exception, or cancellation.
 */
public interface TaskOutcomeListener {
    void onSuccess(Object result);

    /**
     * The exception is never null, as annotated.
     */
    void onFailure(@NonNull Exception e);

    void onCanceled();
}
