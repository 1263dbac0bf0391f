package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's default event bus: greenrobot's default EventBus, shared by every poster and subscriber.
 */
public class AppEventBus {
    /**
     * The same instance as EventBus.getDefault(), so subscribers registered either way see every
     * post.
     */
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
