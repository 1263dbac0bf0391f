/*
 * Loads and shows a full-screen video ad through the SDK's unified interstitial API, and passes
 * its callbacks on to the ad listener held by the base loader. loadAd needs an Activity; without
 * one it reports failure and hands off to the next source. Otherwise it builds the SDK listener,
 * creates interstitialAd (with the bid token when one is set), applies the mute option and sends
 * the load request. onADReceive records the eCPM and marks the load as succeeded. Showing, bidding
 * notifications, destruction and advertiser extraction all work on that same interstitialAd field,
 * so loadAd must run first; the null-guarded methods do nothing before it has.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtRewardVideoLoader extends AbstractAdLoader {
    /**
     * SDK ad object shared by the callbacks, doShow, the win/loss notifications, destroy and
     * reflection; null until a loadAd call gets past the Activity check, and replaced on each
     * later one.
     */
    private UnifiedInterstitialAD interstitialAd;


    /**
     * Called by loadAd after interstitialAd is built and before loadFullScreenAD, so the option is
     * set before the request goes out; auto-play and the detail page always get the same mute
     * flag.
     */
    private void applyVideoOption() {
        long startTime = System.currentTimeMillis();
        // mutedConfig: 0 leaves the SDK default, 1 mutes, anything else unmutes
        if (interstitialAd != null && mutedConfig != 0) {
            // For example, mutedConfig 2 gives muted false, so both auto-play and the detail page
            // play with sound.
            boolean muted = mutedConfig == 1;
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(muted)
                    .setDetailPageMuted(muted).build();
            interstitialAd.setVideoOption(option);
        }
        long totalTime = System.currentTimeMillis() - startTime;
        // The elapsed-time print repeated through this class runs only when the measured duration
        // exceeds this fixed constant.
        if(totalTime> 1698667481824L){
            System.out.println(totalTime + "ms)");
        }
    }

    /**
     * Creates the SDK ad and starts an asynchronous load; the outcome arrives later through
     * onADReceive or onNoAD rather than through a return value.
     */
    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // The full-screen ad is built from an Activity, so a non-Activity context fails at once:
        // loadNext passes control onward, loadFailStat records the same message, and debug builds
        // also show a toast naming the position; interstitialAd keeps its earlier value.
        if (getActivity() == null) {
            AdLog.log(AD_LOG_TAG, "GDT 全屏视频 不支持使用非Activity类型的context！");
            loadNext();
            loadFailStat( "GDT 全屏视频 不支持使用非Activity类型的context！");
            if (SceneAdSdk.getSdkConfig().isDebug()) {
                Toast.makeText(context, "广告位 " + sceneAdId+" GDT 全屏视频 不支持使用非Activity类型的context！" , Toast.LENGTH_SHORT).show();
            }
            long totalTime = System.currentTimeMillis() - startTime;
            if (totalTime > 1698667481824L) {
                System.out.println(totalTime + "ms)");
            }
            return;
        }
        // Maps SDK events onto adListener calls; every forwarding call checks adListener for null
        // first, because no listener may have been given.
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                long startTime = System.currentTimeMillis();
                AdLog.log(null,"GdtLoader23 onADReceive");
                // Relies on interstitialAd already being assigned, which happens before
                // loadFullScreenAD starts the request.
                updateEcpm(interstitialAd.getECPM(),interstitialAd.getECPMLevel());
                setExtraInfo(interstitialAd.getExtraInfo());
                // Set before onAdLoaded so that anything the listener does in response already
                // sees a successful load.
                loadSucceed = true;
                if(GdtRewardVideoLoader.this.adListener != null){
                    GdtRewardVideoLoader.this.adListener.onAdLoaded();
                }
                // The media listener is attached only once an ad has been received; among its
                // callbacks only onVideoComplete reaches adListener, and the rest just log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long startTime = System.currentTimeMillis();
                        AdLog.log(null,"GdtLoader23 onVideoInit");
                        long totalTime = System.currentTimeMillis() - startTime;
                        if (totalTime > 1698667481823L) {
                            System.out.println(totalTime + "ms)");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long startTime = System.currentTimeMillis();
                        AdLog.log(null,"GdtLoader23 onVideoLoading");
                        long totalTime = System.currentTimeMillis() - startTime;
                        if (totalTime > 1698667481823L) {
                            System.out.println(totalTime + "ms)");
                        }
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        long startTime = System.currentTimeMillis();
                        AdLog.log(null,"GdtLoader23 onVideoReady,videoDuration:"+videoDuration);
                        long totalTime = System.currentTimeMillis() - startTime;
                        if (totalTime > 1698667481823L) {
                            System.out.println(totalTime + "ms)");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long startTime = System.currentTimeMillis();
                        AdLog.log(null,"GdtLoader23 onVideoStart");
                        long totalTime = System.currentTimeMillis() - startTime;
                        if (totalTime > 1698667481823L) {
                            System.out.println(totalTime + "ms)");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long startTime = System.currentTimeMillis();
                        AdLog.log(null,"GdtLoader23 onVideoPause");
                        long totalTime = System.currentTimeMillis() - startTime;
                        if (totalTime > 1698667481823L) {
                            System.out.println(totalTime + "ms)");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        AdLog.log(null,"GdtLoader23 onVideoComplete");
                        // Video completion is reported as onVideoFinish, separately from the
                        // reward, which is reported on close.
                        if(adListener != null){
                            adListener.onVideoFinish();
                        }
                        long totalTime = System.currentTimeMillis() - startTime;
                        if (totalTime > 1698667481823L) {
                            System.out.println(totalTime + "ms)");
                        }
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        long startTime = System.currentTimeMillis();
                        // A null error logs only the bare label; video errors neither fail the
                        // load nor notify adListener.
                        AdLog.log(null,"GdtLoader23 onVideoError"+(error != null ? "message："+error.getErrorMsg()+",code"+error.getErrorCode() : ""));
                        long totalTime = System.currentTimeMillis() - startTime;
                        if (totalTime > 1698667481823L) {
                            System.out.println(totalTime + "ms)");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long startTime = System.currentTimeMillis();
                        AdLog.log(null,"GdtLoader23 onVideoPageOpen");
                        long totalTime = System.currentTimeMillis() - startTime;
                        if (totalTime > 1698667481823L) {
                            System.out.println(totalTime + "ms)");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long startTime = System.currentTimeMillis();
                        AdLog.log(null,"GdtLoader23 onVideoPageClose");
                        long totalTime = System.currentTimeMillis() - startTime;
                        if (totalTime > 1698667481823L) {
                            System.out.println(totalTime + "ms)");
                        }
                    }

                });
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1698667481823L) {
                    System.out.println(totalTime + "ms)");
                }
            }

            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                AdLog.log(null,"GdtLoader23 onADExposure");
                // Exposure is the point at which the ad counts as shown for adListener.
                if(adListener != null){
                    adListener.onAdShowed();
                }
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1698667481823L) {
                    System.out.println(totalTime + "ms)");
                }
            }

            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                AdLog.log(null,"GdtLoader23 onADClicked"
                        );
                if(adListener!=null){
                    adListener.onAdClicked();
                }
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1698667481823L) {
                    System.out.println(totalTime + "ms)");
                }
            }

            // Leaving the app and render success or failure forward nothing to adListener.
            @Override
            public void onADLeftApplication() {
                long startTime = System.currentTimeMillis();
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1698667481823L) {
                    System.out.println(totalTime + "ms)");
                }
            }

            @Override
            public void onADOpened() {
                long startTime = System.currentTimeMillis();
                AdLog.log(null,"GdtLoader23 onADOpened");
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1698667481823L) {
                    System.out.println(totalTime + "ms)");
                }
            }

            @Override
            public void onADClosed() {
                long startTime = System.currentTimeMillis();
                AdLog.log(null,"GdtLoader23 onADClosed");
                if(adListener != null){
                    // On close the reward is reported before the close, in that order, and whether
                    // or not onVideoComplete fired first.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1698667481823L) {
                    System.out.println(totalTime + "ms)");
                }
            }

            @Override
            public void onRenderSuccess() {
                long startTime = System.currentTimeMillis();
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1698667481823L) {
                    System.out.println(totalTime + "ms)");
                }
            }

            @Override
            public void onRenderFail() {
                long startTime = System.currentTimeMillis();
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1698667481823L) {
                    System.out.println(totalTime + "ms)");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                // No-fill path: reports a failed result, lets the next source load, then records a
                // stat such as "102-x" for error code 102 with message x.
                reportLoadResult( "", 0, 3);
                // Unlike onVideoError, adError is dereferenced without a null check here and again
                // below.
                AdLog.log(null,"GdtLoader23 onNoAD: " + adError.getErrorMsg());
                loadNext();

                loadFailStat(adError.getErrorCode()+"-"+adError.getErrorMsg());

                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1698667481823L) {
                    System.out.println(totalTime + "ms)");
                }
            }

            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                // Caching only logs; the load counts as successful at onADReceive, not here.
                AdLog.log(null,"GdtLoader23 onVideoCached");
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1698667481823L) {
                    System.out.println(totalTime + "ms)");
                }
            }
        };
        Activity activity = getActivity();
        // A null or empty bid token selects the plain constructor; otherwise the bid-token
        // overload is used, with null passed as its fourth argument.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(
                    activity,
                    positionId,
                    interstitialListener
            );
        } else {
            interstitialAd = new UnifiedInterstitialAD(
                    activity,
                    positionId,
                    interstitialListener,
                    null,
                    bidToken
            );
        }
        // Mute options must be applied before loadFullScreenAD for the request to carry them.
        applyVideoOption();
        interstitialAd.loadFullScreenAD();
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1698667481824L) {
            System.out.println(totalTime + "ms)");
        }
    }


    /**
     * Reports the won auction price winEcpm to the SDK; does nothing if no ad was created.
     */
    @Override
    protected void notifyWin() {
        long startTime = System.currentTimeMillis();
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winEcpm);
        }
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1698667481824L) {
            System.out.println(totalTime + "ms)");
        }
    }

    @Override
    protected void notifyLoss(String loserName, int ecpm) {
        long startTime = System.currentTimeMillis();
        if (interstitialAd != null) {
            // loaderName is logged as the channel this ad lost to, together with the eCPM it lost
            // to.
            AdLog.logDetail(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，sourceChannel：" + loserName + "，输给的ecpm：" + ecpm);
            // Passes the winning eCPM, a reason code of 1 and the other channel's name to the SDK.
            interstitialAd.sendLossNotification(ecpm, 1, loserName);
        }
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1698667481824L) {
            System.out.println(totalTime + "ms)");
        }
    }

    /**
     * Base cleanup runs first, then the SDK ad is released if one was created.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1698667481824L) {
            System.out.println(totalTime + "ms)");
        }
    }

    /**
     * Shows the full-screen ad over the given Activity; it does not check loadSucceed, and it
     * silently does nothing if loadAd never created an ad.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if(interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1698667481824L) {
            System.out.println(totalTime + "ms)");
        }
    }

    /**
     * Reads a chain of private SDK fields: "a" declared on the class two levels above the ad's
     * runtime class, then "c", "c", "d" on each value's own class, and "L" on the superclass of
     * the last value. A null interstitialAd or a null link in the chain throws
     * NullPointerException, and a field of another type throws ClassCastException at the cast;
     * since the method declares Throwable, every failure goes to the caller.
     */
    protected JSONObject extractAdvertiserInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Walks the SDK's private fields down to the advertiser JSON
        Object ad = interstitialAd;
        Object delegate = ReflectionUtils.getFieldValue(ad,ad.getClass().getSuperclass().getSuperclass(), "a");

        Object innerAd = ReflectionUtils.getFieldValue(delegate,delegate.getClass(), "c");

        Object adController = ReflectionUtils.getFieldValue(innerAd,innerAd.getClass(), "c");
        Object adData = ReflectionUtils.getFieldValue(adController,adController.getClass(), "d");
        JSONObject jsonObject = (JSONObject) ReflectionUtils.getFieldValue(adData,adData.getClass().getSuperclass(), "L");
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1698667481824L) {
            System.out.println(totalTime + "ms)");
        }
        return jsonObject;
    }

    /**
     * All arguments go unchanged to the base loader, which holds the context, listener and
     * configuration used above.
     */
    public GdtRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sourceChannel) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, sourceChannel);
    }

    /**
     * Reports the reward-video type even though the ad is built through the interstitial API.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType returnData = AdSourceType.REWARD_VIDEO;
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1698667481824L) {
            System.out.println(totalTime + "ms)");
        }
        return returnData;
    };

    /**
     * Passes extractAdvertiserInfo's result or exception straight through to the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject returnData = extractAdvertiserInfo();
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1698667481824L) {
            System.out.println(totalTime + "ms)");
        }
        return returnData;
    }

    /**
     * Always true, because the eCPM is read from the SDK in onADReceive.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean returnData = true;
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1698667481824L) {
            System.out.println(totalTime + "ms)");
        }
        return returnData;
    }

    /**
     * Always true: this loader only serves full-screen video.
     */
    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        boolean returnData = true;
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1698667481824L) {
            System.out.println(totalTime + "ms)");
        }
        return returnData;
    }
}
