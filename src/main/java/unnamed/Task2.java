/*
 * Declares a task with a TResult outcome that accepts completion listeners and can be cancelled.
 */
package unnamed;

import androidx.annotation.NonNull;

interface Task2<TResult> {

    void addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener);

    void cancel();
}
