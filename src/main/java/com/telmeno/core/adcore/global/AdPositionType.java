package com.telmeno.core.adcore.global;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kinds of ad positions the SDK serves (the "adPositionType" of a position config).
 */
@IntDef({AdPositionType.SPLASH, AdPositionType.BANNER, AdPositionType.INTERSTITIAL, AdPositionType.FEED,
        AdPositionType.REWARD_VIDEO, AdPositionType.FULL_VIDEO})
@Retention(RetentionPolicy.SOURCE)
public @interface AdPositionType {
    // The numbers are what a position config carries, so each must keep its value; the source-only
    // annotation checks nothing at run time.
    int SPLASH = 1;
    int BANNER = 2;
    int INTERSTITIAL = 3;
    int FEED = 4;
    int REWARD_VIDEO = 5;
    int FULL_VIDEO = 6;
}
