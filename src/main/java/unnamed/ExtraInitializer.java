/*
 * Holds initializers in registration order. init copies the list under the class lock and runs the
 * copy outside it, so an initializer can register another safely. That new initializer runs only
 * on a later init.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Initializers other modules register to run when the SDK starts.
 */
public class ExtraInitializer {
    private static final List<Runnable> initializers = new ArrayList<>();

    public static synchronized void register(Runnable initializer) {
        initializers.add(initializer);
    }

    public static void init() {
        List<Runnable> list;
        synchronized (ExtraInitializer.class) {
            list = new ArrayList<>(initializers);
        }
        // Every call runs all initializers registered so far, again. None are removed.
        for (Runnable r : list) {
            r.run();
        }
    }
}
