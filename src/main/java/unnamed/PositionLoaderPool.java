package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The load channel of one ad position: one load of the position runs at a time.
 */
public class PositionLoaderPool extends AdLoaderPool {
    /**
     * There is one pool per position, kept for the life of the process and never removed. Access
     * is guarded by the class lock in of().
     */
    private static final Map<String, PositionLoaderPool> POOLS = new HashMap<>();

    private final String position;

    private PositionLoaderPool(String position) {
        this.position = position;
        setMaxConcurrency(1);
    }

    /** The channel of an ad position, made on first use. */
    public static synchronized AdLoadChannel of(String position) {
        PositionLoaderPool pool = POOLS.get(position);
        if (pool == null) {
            pool = new PositionLoaderPool(position);
            POOLS.put(position, pool);
        }
        return pool;
    }

    @Override
    public String getChannelName() {
        return position;
    }
}
