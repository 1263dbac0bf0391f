package com.telmeno.core.statistics;

import unnamed.SceneAdSdk;

/**
 * Records a page of the SDK being entered.
 */
public class PageEnterTrack {
    public static void trackPageEnter(String pageName) {
        // Pages entered before the SDK has an application are dropped, not queued.
        if (SceneAdSdk.getApplication() != null) {
            StatisticsManager.getInstance(SceneAdSdk.getApplication()).recordPage(pageName);
        }
    }
}
