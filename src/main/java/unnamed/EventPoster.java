/*
 * Static helpers that post events to, and register subscribers with, the bus returned by
 * AppEventBus.getDefault(), so callers need not hold a bus reference. Each helper prints its
 * elapsed time only past a fixed threshold.
 */
package unnamed;

public class EventPoster {


    /**
     * Wraps the int in a new IntEvent and posts it as a normal event.
     */
    public static void postIntEvent(int i) {
        long startTime = System.currentTimeMillis();
        AppEventBus.getDefault().post(new IntEvent(i));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698667472183L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }


    /**
     * Uses postSticky, unlike postIntEvent, which uses post.
     */
    public static void postEvent(Object obj) {
        long startTime = System.currentTimeMillis();
        AppEventBus.getDefault().postSticky(obj);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698667472183L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }


    /**
     * Registers obj with the same default bus that both post helpers use.
     */
    public static void registerSubscriber(Object obj) {
        long startTime = System.currentTimeMillis();
        AppEventBus.getDefault().register(obj);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698667472183L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

}
