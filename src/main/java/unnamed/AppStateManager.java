package unnamed;

/**
 * The app's state as the unusable check leaves it: 0 usable (not yet blocked), other values blocked.
 */
public class AppStateManager {
    /**
     * Volatile so that a state set on one thread is seen by readers on others.
     */
    private static volatile int state;

    public static void setState(int newState) {
        state = newState;
    }

    public static int getState() {
        return state;
    }
}
