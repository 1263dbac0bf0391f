package unnamed;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * A generated index of subscriber methods, handed to the bus so it need not find them by reflection.
 */
public interface SubscriberIndex extends SubscriberInfoIndex {
}
