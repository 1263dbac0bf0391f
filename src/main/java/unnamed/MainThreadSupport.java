package unnamed;

import android.os.Looper;

/**
 * Tells whether the caller is on the bus's main thread.
 */
public interface MainThreadSupport {

    boolean isMainThread();

    class AndroidMainThreadSupport implements MainThreadSupport {
        private final Looper looper;

        public AndroidMainThreadSupport(Looper looper) {
            this.looper = looper;
        }

        @Override
        public boolean isMainThread() {
            // Compares looper identity; a thread without a looper gets null here and so never
            // matches a non-null looper.
            return looper == Looper.myLooper();
        }
    }
}
