package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.api.KsScene;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the Kuaishou loaders: AdLoader's flow with the request in load (or loadAd, or doLoad), run on the main
 * thread through runTask so that a failure in it hands over to the next loader; the request scene of the code id;
 * the price and the media extra info of the loaded ad. The loaders call the same helpers under several names; each
 * name below is one of those.
 */
public abstract class BaseAdLoader2 extends AdLoader {
    /**
     * Bound to the main looper, so every request runs on the main thread; destroy drops the tasks
     * still queued.
     */
    private final Handler taskHandler = new Handler(Looper.getMainLooper());
    /** Video sound: 0 leaves the platform's default, 1 mutes, anything else plays with sound. */
    protected int mutedConfig;
    /** Media extra info of the loaded ad as the platform gives it. */
    protected Map<String, Object> mediaExtraInfo = new HashMap<>();

    protected BaseAdLoader2(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener, AdWorkerParams params, String sessionId) {
        super(context, source, positionConfigItem, adListener, params, sessionId);
    }

    @Override
    protected void loadAfterInit() {
        // load, loadAd and doLoad chain, so a loader may override any one of them to send its
        // request.
        load();
    }

    /** Sends the platform request. */
    protected void load() {
        loadAd();
    }

    protected void loadAd() {
        doLoad();
    }

    protected void doLoad() {
        // A loader that overrides none of them fails at once and hands over to the next loader
        // instead of stalling.
        loadFailStat("没有实现加载");
        loadNext();
    }

    /** Kuaishou loaders tell their kind where they know it; the base knows no kind. */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.ERROR;
    }

    /** Runs the platform request on the main thread; an exception in it is this loader's failure. */
    protected void runTask(Runnable task) {
        taskHandler.post(() -> {
            // Checked when the task runs, not when it is posted, so a task queued before destroy
            // never starts its request.
            if (destroyed) {
                return;
            }
            try {
                task.run();
            } catch (Throwable t) {
                // Any throwable, errors included, becomes this loader's load failure and passes
                // the turn to the next loader.
                loadFailStat("加载异常：" + t);
                loadNext();
            }
        });
    }

    /**
     * Alias of runTask.
     */
    protected void runLoadTask(Runnable task) {
        runTask(task);
    }

    /** The request scene of this code id (Kuaishou's code ids are numbers); one ad per request. */
    protected KsScene.Builder createSceneBuilder() {
        long posId;
        try {
            // A null id is parsed as empty text and fails; spaces are trimmed, so " 123 " gives
            // 123.
            posId = Long.parseLong(positionId != null ? positionId.trim() : "");
        } catch (NumberFormatException e) {
            // Thrown to the caller; it is a load failure only when this runs inside runTask.
            throw new IllegalArgumentException("快手代码位不是数字：" + positionId);
        }
        return new KsScene.Builder(posId).adNum(1);
    }

    /**
     * Alias of createSceneBuilder.
     */
    protected KsScene.Builder newSceneBuilder() {
        return createSceneBuilder();
    }

    /** Stores the price of the loaded ad (fen per thousand shows). */
    protected void setCurADSourceEcpmPrice(double ecpm) {
        this.ecpm = ecpm;
        AdLog.logBidding(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 价格：" + ecpm);
    }

    protected void setMediaExtraInfo(Map<String, Object> info) {
        // A copy, so the caller's later changes do not reach it; null gives an empty map, so the
        // field is never null.
        mediaExtraInfo = info != null ? new HashMap<>(info) : new HashMap<>();
    }

    protected void handleMediaExtraInfo(Map<String, Object> info) {
        setMediaExtraInfo(info);
    }

    protected void processMediaExtraInfo(Map<String, Object> info) {
        setMediaExtraInfo(info);
    }

    /** The loaded ad could not be shown: the listener hears it with the code and reason. */
    protected void notifyShowFailed(int code, String message) {
        // No show-failure stat is recorded here, only the listener is told; a null listener hears
        // nothing.
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Drops the posted requests that have not run yet.
        taskHandler.removeCallbacksAndMessages(null);
    }
}
