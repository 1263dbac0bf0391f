package com.telmeno.core.adcore.global;

/**
 * Kind of ad a loader serves.
 */
public enum AdSourceType {
    SPLASH,
    FEED,
    REWARD_VIDEO,
    FULL_VIDEO,
    /**
     * Unlike AdPositionType, this set has INTERACTION and ERROR but no BANNER.
     */
    INTERACTION,
    ERROR
}
