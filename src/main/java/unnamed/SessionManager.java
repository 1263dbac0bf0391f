package unnamed;

import com.telmeno.core.statistics.StatisticsManager;

/**
 * The id of the SDK's current statistics session (StatisticsManager's), shared by every event
 * recorded in it; empty before the first session starts.
 */
public final class SessionManager {
    private SessionManager() {
    }

    public static String getSessionId() {
        String sessionId = StatisticsManager.getInstance(SceneAdSdk.getApplication()).getSessionId();
        // A null id becomes empty, so callers never get null and need no check.
        return sessionId == null ? "" : sessionId;
    }
}
