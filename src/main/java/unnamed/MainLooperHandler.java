package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler bound to the looper it is given (the main looper for MainThreadExecutor).
 */
class MainLooperHandler extends Handler {
    /**
     * Messages posted to this handler run on the given looper's thread.
     */
    MainLooperHandler(Looper looper) {
        super(looper);
    }
}
