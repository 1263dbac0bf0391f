package com.telmeno.core.adcore.core;

import com.telmeno.core.adcore.core.bean.ErrorInfo;

/**
 * IAdListener with error details: loaders that know the code and message of a failure pass them here.
 */
public interface IAdListener2 extends IAdListener {

    /**
     * AdWorker calls this instead of the no-argument form when the listener implements this
     * interface. It uses code -1 when no platform code is known.
     */
    void onAdShowFailed(ErrorInfo errorInfo);

    /** The platform refused the reward. */
    void onStimulateFail(ErrorInfo errorInfo);

    /** An extra reward (e.g. for a click) was granted. */
    void onAdExtraReward(Object rewardItem);
}
