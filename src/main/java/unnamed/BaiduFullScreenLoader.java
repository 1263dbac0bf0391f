/*
 * Fits an SDK full-screen video ad into the BaseAdLoader flow. loadAfterInit builds the ad with a
 * listener, applies request parameters and the app id from the SDK config, then starts loading.
 * The listener forwards SDK events to adListener. It reports failures through loadFailStat
 * followed by loadNext, and records the eCPM once the video has downloaded if bidding is on.
 * doShow plays the stored ad, so loadAfterInit must run first. biddingECPMLoss and onAdShow report
 * the bidding outcome back to the SDK.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

public class BaiduFullScreenLoader extends BaseAdLoader {

    /**
     * Created in loadAfterInit and then used by doShow, getAdObject, biddingECPMLoss and the
     * listener; it stays null until loadAfterInit runs.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    public BaiduFullScreenLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adSrcId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adSrcId);
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        
        // There is no null check here, so calling doShow before loadAfterInit throws a
        // NullPointerException.
        fullScreenVideoAd.show();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667479152L) {
            System.out.println(elapsed + "ms)");
        }

    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        

        // The anonymous listener reads the outer fullScreenVideoAd field, which this same
        // statement assigns; callbacks that arrive after construction therefore see it set.
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();

                AdLog.info(AD_LOG_TAG, "BaiduLoader14 onAdClicked");
                // Each forwarding callback checks adListener for null, so a loader without a
                // listener still logs and updates its state.
                if (adListener != null) {
                    adListener.onAdClicked();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698667479151L) {
                    System.out.println(elapsed + "ms)");
                }

            }

            @Override
            public void onAdClose(float playScale) {
                long startTime = System.currentTimeMillis();

                AdLog.info(AD_LOG_TAG, "BaiduLoader14 onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698667479151L) {
                    System.out.println(elapsed + "ms)");
                }

            }

            @Override
            public void onAdFailed(String reason) {
                long startTime = System.currentTimeMillis();

                AdLog.error(AD_LOG_TAG, "BaiduLoader14 onAdFailed " + reason);
                // The reason is recorded first, and only then does loadNext move on to another
                // source.
                loadFailStat(reason);
                loadNext();

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698667479151L) {
                    System.out.println(elapsed + "ms)");
                }

            }

            @Override
            public void onAdLoaded() {
                long startTime = System.currentTimeMillis();

                // Only logs; adListener learns the ad is ready in onVideoDownloadSuccess instead,
                // after the video has downloaded.
                AdLog.info(AD_LOG_TAG, "BaiduLoader14 onAdLoaded");

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698667479151L) {
                    System.out.println(elapsed + "ms)");
                }

            }

            @Override
            public void onAdShow() {
                long startTime = System.currentTimeMillis();

                AdLog.info(AD_LOG_TAG, "BaiduLoader14 onAdShowed");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // A shown ad counts as having won: the ad's own eCPM level is reported back
                // through biddingSuccess.
                if (fullScreenVideoAd != null) {
                    AdLog.debug(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + fullScreenVideoAd.getECPMLevel());
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698667479151L) {
                    System.out.println(elapsed + "ms)");
                }

            }

            @Override
            public void onAdSkip(float playScale) {
                long startTime = System.currentTimeMillis();

                AdLog.info(AD_LOG_TAG, "BaiduLoader14 onAdClosed");
                if (adListener != null) {
                    // A skip forwards onSkippedVideo, not onAdClosed.
                    adListener.onSkippedVideo();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698667479151L) {
                    System.out.println(elapsed + "ms)");
                }

            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();

                AdLog.error(AD_LOG_TAG, "BaiduLoader14 onVideoDownloadFailed");
                // A failed video download is handled like a load failure: it is recorded and then
                // loadNext is called.
                loadFailStat("BaiduLoader14 onVideoDownloadFailed");
                loadNext();

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698667479151L) {
                    System.out.println(elapsed + "ms)");
                }

            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                

                AdLog.info(AD_LOG_TAG, "BaiduLoader14 onVideoDownloadSuccess");
                // With bidding on, the eCPM level string is converted by parseEcpm and stored as
                // this source's price before adListener.onAdLoaded, so the price is already set
                // when listeners react.
                if (isBiddingEnabled()) {
                    double ecpm = parseEcpm(fullScreenVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698667479151L) {
                    System.out.println(elapsed + "ms)");
                }

            }

            @Override
            public void playCompletion() {
                long startTime = System.currentTimeMillis();

                AdLog.info(AD_LOG_TAG, "BaiduLoader14 playCompletion");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698667479151L) {
                    System.out.println(elapsed + "ms)");
                }

            }

        }, false);
        // Request parameters and the app id are set after construction but before load(), which
        // comes last.
        fullScreenVideoAd.setRequestParameters(newRequestParametersBuilder().build());
        fullScreenVideoAd.setAppSid(SceneAdSdk.getSdkConfig().getBaiduAppId());
        fullScreenVideoAd.load();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667479152L) {
            System.out.println(elapsed + "ms)");
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        
        // Reports this loader as a full-video source.
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667479152L) {
            System.out.println(elapsed + "ms)");
        }

        return adSourceType;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        
        // No change from the base class's answer.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667479152L) {
            System.out.println(elapsed + "ms)");
        }

        return supportCalculateECPM;
    }

    @Override
    protected Object getAdObject()
            throws Throwable {
        long startTime = System.currentTimeMillis();
        // Uses reflection to read the ad's mAdProd field and then the y field of that object. The
        // method is declared to throw Throwable, so a failed lookup reaches the caller.
        Object object = ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd).field("mAdProd").get()).field("y").get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667479152L) {
            System.out.println(elapsed + "ms)");
        }
        return object;
    }

    @Override
    protected void biddingECPMLoss(AdLoader failLoader) {
        long startTime = System.currentTimeMillis();
        
        // The base class handles the loss first. If an ad exists, the winner's name and the map
        // from buildBiddingLossInfo are then sent to biddingFail.
        super.biddingECPMLoss(failLoader);
        if (fullScreenVideoAd != null) {
            String winnerMedia = getWinnerMediaName();
            HashMap<String, Object> hashMap = buildBiddingLossInfo(failLoader);
            AdLog.debug(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + winnerMedia + ", 回传信息：" + hashMap.toString());
            fullScreenVideoAd.biddingFail(winnerMedia, hashMap);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667479152L) {
            System.out.println(elapsed + "ms)");
        }

    }
}
