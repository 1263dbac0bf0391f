/*
 * Loads and shows a full-screen video ad through the TTAdNative SDK for one ad position, and
 * forwards the SDK's events to the shared IAdListener. loadAd builds an AdSlot and asks the SDK to
 * load. On success it stores the ad and an interaction listener in fields. doShow later reattaches
 * that listener and plays the stored ad, so showing does nothing until a load has succeeded. On a
 * load error the loader hands over to the next source through loadNext and then records the
 * failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import org.json.JSONObject;

public class FullScreenVideoLoader extends AdLoaderBase {
    /**
     * Null until onFullScreenVideoAdLoad succeeds. doShow and getBiddingExtras both depend on it
     * being set.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once in the load callback and reattached in doShow, so playback reports through the
     * same forwarding that loading set up.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoLoader(Context application, AdSource sceneAdId, PositionConfigBean.PositionConfigItem adSequence, IAdListener adListener, AdWorkerParams params, String ver) {
        super(application, sceneAdId, adSequence, adListener,params,ver);
    }

    /**
     * Shared by loadAd and fetchBiddingToken, so the load and the token request use the same
     * position id, size, deep-link flag and orientation. configureAdSlot runs after these base
     * settings and can therefore override them.
     */
    private AdSlot buildAdSlot(){
        // Timing wrapper repeated in every method. The finally block prints the elapsed
        // milliseconds only when they exceed the fixed threshold. The method's return value or
        // exception passes through unchanged.
        long startTime = System.currentTimeMillis(); try{
            AdSlot.Builder slotBuilder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setExpressViewAcceptedSize(500,500) //期望模板广告view的size,单位dp
                    .setSupportDeepLink(true)
                    .setOrientation(1);
            // A null or empty bidResponse means the slot loads without a bid.
            if (!TextUtils.isEmpty(bidResponse)) {
                slotBuilder.withBid(bidResponse);
            }
            configureAdSlot(slotBuilder);
            return slotBuilder.build();
        }finally {
            long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481893L){System.out.println((endTime-startTime) + "ms)");}
        }
    }

    @Override
    protected void loadAd(){
        long startTime = System.currentTimeMillis(); try{

            AdSlot adSlot = buildAdSlot();

            TTAdNative adNativeLoader = getAdNative();
            // loadAd returns right after this call. Results arrive later through this listener,
            // which reads sceneAdId, positionId and adListener from the loader.
            adNativeLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    long startTime = System.currentTimeMillis(); try{
                        AdLog.error(AD_LOG_TAG,toString()+" CSJLoader onError,sceneAdId:" + sceneAdId+",position:" + positionId + ","+"code: " + code + ", message: " + message);
                        // The next source is started before the failure stat is recorded. The stat
                        // combines code and message, for example 40001-no ad gives "40001-no ad".
                        loadNext();
                        loadFailStat(code+"-"+message);
                    }finally {
                        long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481893L){System.out.println((endTime-startTime) + "ms)");}
                    }
                }

                //视频广告加载后，视频资源缓存到本地的回调
                @Override
                public void onFullScreenVideoCached() {
                    long startTime = System.currentTimeMillis(); try{
                        AdLog.info(AD_LOG_TAG,toString() + " CSJLoader onFullScreenVideoCached");
                    }finally {
                        long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481893L){System.out.println((endTime-startTime) + "ms)");}
                    }
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    // This overload does no work. Caching is only logged by the no-argument
                    // variant above.
                    long startTime = System.currentTimeMillis(); try{
                    }finally {
                        long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481893L){System.out.println((endTime-startTime) + "ms)");}
                    }
                }

                //视频广告素材加载到，如title,视频url等
                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    long startTime = System.currentTimeMillis(); try{
                        AdLog.info(AD_LOG_TAG,toString() + " CSJLoader onFullScreenVideoAdLoad sceneAdId:" + sceneAdId+",position:" + positionId);
                        // Storing the ad here is what lets doShow play it and lets
                        // getBiddingExtras reflect on it.
                        fullScreenVideoAd = ttFullScreenVideoAd;
                        handleMediaExtraInfo(fullScreenVideoAd.getMediaExtraInfo());
                        // The download listener is attached at load time and again in doShow
                        // before each play.
                        fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoLoader.this)); // 设置广告自身Activity Android的DownloadListener监听

                        interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                                long startTime = System.currentTimeMillis(); try{
                                    AdLog.info(AD_LOG_TAG,"CSJLoader onAdShow sceneAdId:" + sceneAdId+",position:" + positionId);
                                    if(adListener != null){
                                        adListener.onAdShowed();
                                    }
                                    // When params is null, an empty string is recorded as the
                                    // video tips. The record is made even when adListener is null.
                                    AdTracker.getInstance(application).recordVideoTips(params != null ? params.getVideoTips() : "");

                                }finally {
                                    long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481892L){System.out.println((endTime-startTime) + "ms)");}
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                long startTime = System.currentTimeMillis(); try{
                                    AdLog.info(AD_LOG_TAG,"CSJLoader onAdVideoBarClick");
                                    if(adListener != null){
                                        adListener.onAdClicked();
                                    }
                                }finally {
                                    long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481892L){System.out.println((endTime-startTime) + "ms)");}
                                }

                            }

                            @Override
                            public void onAdClose() {
                                long startTime = System.currentTimeMillis(); try{
                                    AdLog.info(AD_LOG_TAG,"CSJLoader onAdClose");
                                    if(adListener != null){
                                        // Closing always reports the reward finish before the
                                        // close, even if the video was skipped, so listeners
                                        // cannot use onRewardFinish alone to tell a completed
                                        // view.
                                        adListener.onRewardFinish();
                                        adListener.onAdClosed();
                                    }
                                }finally {
                                    long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481892L){System.out.println((endTime-startTime) + "ms)");}
                                }
                            }

                            //视频播放完成回调
                            @Override
                            public void onVideoComplete() {
                                long startTime = System.currentTimeMillis(); try{
                                    AdLog.info(AD_LOG_TAG,"CSJLoader onVideoComplete");
                                    if(adListener != null){
                                        adListener.onVideoFinish();
                                    }
                                    // The finish is recorded whether or not a listener is present.
                                    AdTracker.getInstance(application).recordVideoFinish();

                                }finally {
                                    long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481892L){System.out.println((endTime-startTime) + "ms)");}
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                long startTime = System.currentTimeMillis(); try{
                                    AdLog.info(AD_LOG_TAG,"CSJLoader onSkippedVideo");
                                    if(adListener != null){
                                        adListener.onSkippedVideo();
                                    }
                                }finally {
                                    long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481892L){System.out.println((endTime-startTime) + "ms)");}
                                }
                            }
                        };
                        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                        // onAdLoaded fires only after the ad and its interaction listener are
                        // attached, so a show triggered from this callback finds both fields set.
                        if(adListener != null){
                            adListener.onAdLoaded();
                        }
                    }finally {
                        long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481893L){System.out.println((endTime-startTime) + "ms)");}
                    }
                }
            });
        }finally {
            long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481893L){System.out.println((endTime-startTime) + "ms)");}
        }

    }

    @Override
    protected String fetchBiddingToken() {
        long startTime = System.currentTimeMillis(); try{
            // The token request reuses buildAdSlot, so it carries the current bidResponse, if any,
            // just as a load would.
            return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        }finally {
            long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481893L){System.out.println((endTime-startTime) + "ms)");}
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long startTime = System.currentTimeMillis(); try{
            // Any Throwable from the reflective lookup reaches the caller unchanged.
            return getBiddingExtras();
        }finally {
            long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481893L){System.out.println((endTime-startTime) + "ms)");}
        }
    }

    /**
     * Pulls a JSONObject out of the loaded ad by reflection: it reads a field of the ad, then a
     * field of that object, then calls a no-argument method on the result. It fails with a
     * Throwable if no ad has loaded or the SDK's inner layout differs.
     */
    protected JSONObject getBiddingExtras() throws Throwable{
        long startTime = System.currentTimeMillis(); try{
			ReflectUtils ru1 = ReflectUtils.reflect(fullScreenVideoAd);
			ReflectUtils ru2 = ru1.field("bh");
			Object ttd = ru2.get();
			ReflectUtils ru3 = ReflectUtils.reflect(ttd);
			ReflectUtils ru4 = ru3.field("h");
			Object ttdm = ru4.get();
			ReflectUtils ru5 = ReflectUtils.reflect(ttdm).method("ar");
			return (JSONObject)ru5.get();
        }finally {
            long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481893L){System.out.println((endTime-startTime) + "ms)");}
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis(); try{
            // When no ad has loaded or the activity is null, the call returns silently and no
            // listener callback fires.
            if (fullScreenVideoAd != null && activity != null) {
                // The listeners are reattached right before each show, so events from this play
                // report back to this loader.
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoLoader.this)); // 设置广告自身Activity Android的DownloadListener监听
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

            }
        }finally {
            long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481893L){System.out.println((endTime-startTime) + "ms)");}
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis(); try{
            // Marks this loader as the full-screen video kind for the base class.
            return AdSourceType.FULL_VIDEO;
        }finally {
            long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481893L){System.out.println((endTime-startTime) + "ms)");}
        }
    }

    @Override
    protected boolean isVideo(){
        long startTime = System.currentTimeMillis(); try{
            // Always true, since this loader only serves video ads.
            return true;
        }finally {
            long endTime = System.currentTimeMillis();if(endTime - startTime > 1698667481893L){System.out.println((endTime-startTime) + "ms)");}
        }
    }
}
