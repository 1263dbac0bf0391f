/*
 * An Executor that runs each submitted Runnable later on the Android main thread, by posting it to
 * a Handler bound to the main Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {

    private final Handler mainHandler = new MainLooperHandler(Looper.getMainLooper());

    public MainThreadExecutor() {
    }

    @Override
    public final void execute(@NonNull Runnable command) {
        
mainHandler.post(command);
    }
}
