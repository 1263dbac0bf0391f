package unnamed;

/**
 * How long (ms) the splash waits before it may leave; 0 unless the app configured a delay.
 */
public class SplashDelayManager {
    private static final SplashDelayManager INSTANCE = new SplashDelayManager();
    /**
     * volatile, so a delay set on one thread is seen by the splash on another.
     */
    private volatile long delay;

    public static SplashDelayManager getInstance() {
        return INSTANCE;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }
}
