/*
 * Gives every IAdListener2 callback an empty body, so a subclass overrides only the events it
 * handles and the others are ignored.
 */
package unnamed;

import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

/**
 * Adapter of the ad listener: every callback does nothing, so callers override only the ones they handle.
 */
public class AdListenerAdapter implements IAdListener2 {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String errMsg) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed() {
    }

    /**
     * This ErrorInfo overload is separate from the no-argument onAdShowFailed; overriding one
     * leaves the other empty.
     */
    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onRewardFinish() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onVideoFinish() {
    }

    @Override
    public void onStimulateSuccess() {
    }

    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {
    }

    @Override
    public void onAdExtraReward(Object rewardItem) {
    }

    @Override
    public void onAdEvent(Object data) {
    }
}
