package unnamed;

import java.util.Iterator;
import java.util.Queue;

/**
 * Removal of queued entries that match a key.
 */
public final class QueueUtils {
    private QueueUtils() {
    }

    /**
     * Tells whether an entry matches a key.
     */
    public interface Matcher<E, K> {
        boolean matches(E entry, K key);
    }

    /**
     * Removes every entry of the queue that the matcher matches with key.
     */
    public static <E, K> void removeMatching(Queue<E> queue, K key, Matcher<? super E, ? super K> matcher) {
        Iterator<E> it = queue.iterator();
        while (it.hasNext()) {
            if (matcher.matches(it.next(), key)) {
                // Removing through the iterator avoids changing the queue under the loop. The
                // queue's iterator must support remove.
                it.remove();
            }
        }
    }
}
