/*
 * Contract between an ad view and its owner: a readiness check, task creation, and shown, clicked,
 * loaded and failed events.
 */
package unnamed;

public interface AdViewCallback {

    boolean isAdReady();

    Runnable createTask();

    void onAdShown();

    void onAdClicked();

    void onAdLoaded();

    void onAdFailed();

}
