/*
 * Mutable holder of the title, reward amount and unit text of the winning dialog.
 */
package com.telmeno.core.base.beans;

/**
 * What the general winning (reward) dialog shows.
 */
public class GeneralWinningDialogBean {
    private String title;
    /**
     * A whole number, 0 until set, with its unit text kept apart in rewardUnit.
     */
    private int reward;
    private String rewardUnit;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getReward() { return reward; }
    public void setReward(int reward) { this.reward = reward; }
    public String getRewardUnit() { return rewardUnit; }
    public void setRewardUnit(String rewardUnit) { this.rewardUnit = rewardUnit; }
}
