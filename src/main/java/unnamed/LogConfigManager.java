/*
 * Keeps the enabled log tags in one shared instance. setConfigs replaces the set with each
 * config's value, and isEnabled reports membership.
 */
package unnamed;

import com.telmeno.core.base.log.LogConfigE;

import java.util.HashSet;
import java.util.Set;

/**
 * Which of the SDK's log tags are printed.
 */
public class LogConfigManager {
    private static final LogConfigManager INSTANCE = new LogConfigManager();
    private final Set<String> tags = new HashSet<>();

    public static LogConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfigs(LogConfigE[] configs) {
        // Clearing first means a null or empty array disables every tag.
        tags.clear();
        if (configs != null) {
            for (LogConfigE c : configs) {
                tags.add(c.getValue());
            }
        }
    }

    public synchronized boolean isEnabled(String tag) {
        return tags.contains(tag);
    }
}
