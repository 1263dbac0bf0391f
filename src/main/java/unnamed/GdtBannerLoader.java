/*
 * Loads one GDT unified banner for an ad position, passes its events to the shared adListener and
 * puts the loaded view into the banner container when shown. startLoad needs an Activity. Without
 * one it moves on to the next source through loadNext and records the failure. The listener it
 * builds records eCPM and extra info when an ad arrives, and it handles a no-ad result only once,
 * guarded by adFailed. The bannerView created in startLoad is the shared state for the bidding
 * notifications, doShow, destroy and the advertiser lookup, so all of them depend on startLoad
 * having run first.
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
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtBannerLoader extends AbstractAdLoader {

    private UnifiedBannerView bannerView;
    private boolean adFailed;

    /**
     * 去请求广告
     */
    @Override
    protected void startLoad() {
        // The banner view is built from an Activity, so a non-Activity context skips this source.
        // loadNext hands over to the next source before the failure is recorded, and the Toast
        // appears only when the SDK config is in debug mode.
        if(getActivity() == null) {
            AdLog.d(AD_LOG_TAG,"GDT Banner 不支持使用非Activity类型的context！");
            loadNext();
            loadFailStat("GDT Banner 不支持使用非Activity类型的context！");
            if(SceneAdSdk.getSdkConfig().isDebug()) {
                Toast.makeText(context, "广告位 "+sceneAdId+" GDT Banner 不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // The price and extra info are read from the view and stored before
                // adListener.onAdLoaded fires, so code that reacts to the load already sees them.
                updateEcpm(bannerView.getECPM(), bannerView.getECPMLevel());
                updateExtraInfo(bannerView.getExtraInfo());
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                if(adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClosed() {
                if(adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if(adListener != null) {
                    adListener.onAdClicked();
                }
            }

            // Leaving the app is not forwarded to adListener.
            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onNoAD(AdError e) {
                AdLog.d(AD_LOG_TAG,"GDTLoader onNoAD: "+e.getErrorCode());
                // adFailed makes the failure report, loadNext and fail stat run at most once, even
                // if onNoAD is delivered again. Nothing shown here resets adFailed.
                if(!adFailed) {
                    reportError("",0,3);
                    loadNext();
                    loadFailStat(e.getErrorCode()+"-"+e.getErrorMsg());
                    adFailed = true;
                }
            }
        };

        Activity activity = getActivity();
        // extraParam goes to the five-argument constructor only when it is non-empty, with null as
        // the fourth argument. Otherwise the three-argument form is used.
        if(TextUtils.isEmpty(extraParam)) {
            bannerView = new UnifiedBannerView(activity,positionId,listener);
        } else {
            bannerView = new UnifiedBannerView(activity,positionId,listener,null, extraParam);
        }
        // A refresh interval of 0 turns off automatic rotation, so the view keeps the one ad whose
        // eCPM was recorded.
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }

    public GdtBannerLoader(Context context, AdSource adStyle, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adStyle, positionConfigItem, adListener, params, sceneAdId);
    }

    /**
     * Reports the inherited winEcpm to the ad view. This does nothing if startLoad has not created
     * the view.
     */
    @Override
    protected void sendWinNotification() {
        if(bannerView != null) {
            bannerView.sendWinNotification(winEcpm);
        }
    }

    /**
     * Passes the winner's ecpm, the fixed value 1 and the winning network's name to the view, and
     * logs them first. This does nothing before the view exists.
     */
    @Override
    protected void sendLossNotification(String adnName, int ecpm) {
        if(bannerView != null) {
            AdLog.i(AD_LOG_TAG,"平台："+getSource().getSourceType()+"，代码位："+positionId+" 回传媒体竞价失败，输给第三方ADN："+adnName+"，输给的ecpm："+ecpm);
            bannerView.sendLossNotification(ecpm,1,adnName);
        }
    }


    /**
     * Runs the base cleanup first, then releases the ad view if one was created.
     */
    @Override
    public void destroy() {
        super.destroy();
        AdLog.d(null,"GDTLoader10 destroy");
        if(bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * The getParent check adds the view only once; Android rejects adding a view that already has
     * a parent. bindDestroy ties this loader's destroy to the container, so the ad is released
     * with it. The activity argument is not used.
     */
    @Override
    protected void doShow(Activity activity) {
        if(bannerView != null && params != null && params.getBannerContainer() != null ) {
            if(bannerView.getParent() == null) {
                params.getBannerContainer().addView(bannerView);
                ViewLifecycleHelper.bindDestroy(params.getBannerContainer(),bannerView,()->destroy());
            }
        }
    }

    /**
     * The price for this source comes from the banner view itself through updateEcpm in
     * onADReceive.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject advitisejson = getAdvertiserJson();

        return advitisejson;
    }

    /**
     * Walks a fixed chain of fields by name, starting from bannerView. Some lookups use the
     * superclass or the grand-superclass because getFieldValue searches the class it is given. The
     * last value is cast to JSONObject. A missing field or a null step throws, and the throws
     * clause passes that on to the caller. This must run only after startLoad has set bannerView.
     */
    protected JSONObject getAdvertiserJson() throws Throwable {
        Object a = ReflectionUtils.getFieldValue(bannerView,bannerView.getClass(),"a");
        Object a1 = ReflectionUtils.getFieldValue(a,a.getClass().getSuperclass().getSuperclass(),"a");
        Object c = ReflectionUtils.getFieldValue(a1,a1.getClass(),"c");

        Object c1 = ReflectionUtils.getFieldValue(c,c.getClass(),"c");
        Object k = ReflectionUtils.getFieldValue(c1,c1.getClass().getSuperclass(),"k");
        Object c2 = ReflectionUtils.getFieldValue(k,k.getClass(),"c");
        Object e5 = ReflectionUtils.getFieldValue(c2,c2.getClass(),"e");
        Object c3 = ReflectionUtils.getFieldValue(e5,e5.getClass(),"c");
        Object d = ReflectionUtils.getFieldValue(c3,c3.getClass().getSuperclass(),"d");

        JSONObject advitisejson = (JSONObject) ReflectionUtils.getFieldValue(d,d.getClass().getSuperclass(),"L");
        return advitisejson;
    }
}
