/*
 * Callback for an ad failure, carrying a code and message, and for the ad being closed.
 */
package unnamed;

public interface AdEventListener {
    void onAdError(int errorCode, String errorMessage);

    void onAdClosed();
}
