/*
 * Packages all twelve arguments of one AdDataLoader.loadData call into a Runnable with final
 * fields, so the request can be handed to an executor or thread and run later. The constructor
 * only stores the values. run passes them on in the same order, with the stored loader as the
 * first argument of the static loadData. Building the task starts no work; nothing happens until
 * run is called.
 */
package unnamed;

import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;

/**
 * 单个广告请求任务单元
 */
public final class AdRequestTask implements Runnable {
    public final AdDataLoader loader;
    public final String positionId;
    public final int maxCount;
    /**
     * Boxed, so it may be null; the task passes it to loadData unchanged and never unboxes it
     * itself.
     */
    public final Double ecpm;
    public final String sourceType;
    public final double threshold;
    public final String adSource;
    public final String sceneId;
    public final String sourceName;
    public final String extraInfo;
    public final CallBackErrorListener errorListener;
    public final CallBackListener listener;

    public AdRequestTask(AdDataLoader loader,
                  String positionId,
                  int maxCount,
                  Double ecpm,
                  String sourceType,
                  double threshold,
                  String adSource,
                  String sceneId,
                  String sourceName,
                  String extraInfo,
                  CallBackErrorListener errorListener,
                  CallBackListener listener) {
        this.loader = loader;
        this.positionId = positionId;
        this.maxCount = maxCount;
        this.ecpm = ecpm;
        this.sourceType = sourceType;
        this.threshold = threshold;
        this.adSource = adSource;
        this.sceneId = sceneId;
        this.sourceName = sourceName;
        this.extraInfo = extraInfo;
        this.errorListener = errorListener;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes the task. run does nothing besides this call, so any
        // use of the two listeners happens inside loadData.
        AdDataLoader.loadData(loader, positionId, maxCount, ecpm, sourceType, threshold, adSource, sceneId, sourceName, extraInfo, errorListener, listener);
    }
}
