package com.telmeno.core.base.common.ad;

/**
 * Where in the app an SDK page or dialog was opened from: the activity entrance and the source.
 */
public class SceneAdPath {
    /**
     * Both fields are fixed at construction; either may be null, since nothing checks them.
     */
    private final String activityEntrance;
    private final String activitySource;

    public SceneAdPath(String activityEntrance, String activitySource) {
        this.activityEntrance = activityEntrance;
        this.activitySource = activitySource;
    }

    public String getActivityEntrance() { return activityEntrance; }

    public String getActivitySource() { return activitySource; }
}
