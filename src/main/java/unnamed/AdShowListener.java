/*
 * Each callback it overrides is passed on in a fixed order: first to adListener, then to
 * secondListener, with a null one skipped, so an instance built with two nulls does nothing.
 * Arguments such as the error message or event data reach both unchanged. Nothing is caught, so an
 * exception thrown by the first listener keeps the second from hearing that call.
 */
package unnamed;

import com.telmeno.core.adcore.core.IAdListener;

/**
 * The listener a loader gives its native ad when showing it: every call goes on to the loader's listener and to
 * an optional second one; loaders override onAdShowed (calling super) to report their bidding win on show.
 */
public class AdShowListener implements IAdListener {
    /**
     * Always called before secondListener for the same callback.
     */
    private final IAdListener adListener;
    /**
     * May be null; its half of every call is then skipped.
     */
    private final IAdListener secondListener;

    /**
     * Neither argument is checked or wrapped here; both nulls are allowed.
     */
    public AdShowListener(IAdListener adListener, IAdListener secondListener) {
        this.adListener = adListener;
        this.secondListener = secondListener;
    }

    @Override
    public void onAdLoaded() {
        if (adListener != null) adListener.onAdLoaded();
        if (secondListener != null) secondListener.onAdLoaded();
    }

    @Override
    public void onAdFailed(String errMsg) {
        if (adListener != null) adListener.onAdFailed(errMsg);
        if (secondListener != null) secondListener.onAdFailed(errMsg);
    }

    @Override
    public void onAdClicked() {
        if (adListener != null) adListener.onAdClicked();
        if (secondListener != null) secondListener.onAdClicked();
    }

    /**
     * A subclass that overrides this without calling super leaves both listeners unaware that the
     * ad was shown.
     */
    @Override
    public void onAdShowed() {
        if (adListener != null) adListener.onAdShowed();
        if (secondListener != null) secondListener.onAdShowed();
    }

    @Override
    public void onAdShowFailed() {
        if (adListener != null) adListener.onAdShowFailed();
        if (secondListener != null) secondListener.onAdShowFailed();
    }

    @Override
    public void onAdClosed() {
        if (adListener != null) adListener.onAdClosed();
        if (secondListener != null) secondListener.onAdClosed();
    }

    @Override
    public void onRewardFinish() {
        if (adListener != null) adListener.onRewardFinish();
        if (secondListener != null) secondListener.onRewardFinish();
    }

    @Override
    public void onSkippedVideo() {
        if (adListener != null) adListener.onSkippedVideo();
        if (secondListener != null) secondListener.onSkippedVideo();
    }

    @Override
    public void onVideoFinish() {
        if (adListener != null) adListener.onVideoFinish();
        if (secondListener != null) secondListener.onVideoFinish();
    }

    @Override
    public void onStimulateSuccess() {
        if (adListener != null) adListener.onStimulateSuccess();
        if (secondListener != null) secondListener.onStimulateSuccess();
    }

    /**
     * The same data instance goes to both listeners, so a change the first makes to it is seen by
     * the second.
     */
    @Override
    public void onAdEvent(Object data) {
        if (adListener != null) adListener.onAdEvent(data);
        if (secondListener != null) secondListener.onAdEvent(data);
    }
}
