package unnamed;

import androidx.annotation.NonNull;

/**
 * Told the exception when a task fails.
 */
public interface OnFailureListener {
    /**
     * Receives the exception that failed the task; the annotation marks it non-null.
     */
    void onFailure(@NonNull Exception e);
}
