package com.telmeno.core.deviceActivate;

/**
 * What the app knows before attribution answers: the channel the user seems to come from and whether that
 * channel counts as organic.
 */
public class PrejudgeNatureBean {
    private String activityChannel;
    private boolean natureChannel;

    /**
     * Leaves the channel null and organic false.
     */
    public PrejudgeNatureBean() {
    }

    /**
     * natureChannel true means the channel counts as organic.
     */
    public PrejudgeNatureBean(String activityChannel, boolean natureChannel) {
        this.activityChannel = activityChannel;
        this.natureChannel = natureChannel;
    }

    public String getActivityChannel() { return activityChannel; }
    public void setActivityChannel(String activityChannel) { this.activityChannel = activityChannel; }
    public boolean isNatureChannel() { return natureChannel; }
    public void setNatureChannel(boolean natureChannel) { this.natureChannel = natureChannel; }
}
