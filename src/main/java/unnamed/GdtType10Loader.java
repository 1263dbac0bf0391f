/*
 * Loads one GDT template feed ad, has the platform render it and, on show, places the rendered
 * view in the worker's banner container. The listener hears of the load only from onRenderSuccess,
 * so an ad that arrives but fails to render counts as a failure. No ad, an empty answer and a
 * render failure all go through onFailed, and the adFailed flag lets that run only once. The kept
 * expressView also serves the bidding win and loss notices and destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

/**
 * GDT ad type 10 of AdLoaderFactory: a template (express) feed ad (NativeExpressAD), rendered by the platform and
 * put in the worker's banner container.
 */
public class GdtType10Loader extends AbstractAdLoader {

    /**
     * Holds the first ad of the answer and is set in onADLoaded. Show, the bidding notices and
     * destroy do nothing while it is null.
     */
    private NativeExpressADView expressView;
    /**
     * Set by the first failure, so that a second failure of the same loader neither reports again
     * nor starts the next source twice.
     */
    private boolean adFailed;

    public GdtType10Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams adParams, String selfRequestId) {
        super(context, source, item, listener, adParams, selfRequestId);
    }

    @Override
    protected void loadAd() {
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                // A null or empty answer takes the same once-only failure path as onNoAD.
                if (views == null || views.isEmpty()) {
                    onFailed("加载广告数据为null");
                    return;
                }
                expressView = views.get(0);
                updateEcpm(expressView.getECPM(), expressView.getECPMLevel());
                updateExtraInfo(expressView.getExtraInfo());
                // The load is told once the platform has rendered the template.
                expressView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                onFailed("模板渲染失败");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                AdLog.d(AD_LOG_TAG, "GDTLoader onRenderSuccess");
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
            }

            @Override
            public void onNoAD(AdError e) {
                AdLog.d(AD_LOG_TAG, "GDTLoader onNoAD: " + e.getErrorCode());
                onFailed(e.getErrorCode() + "-" + e.getErrorMsg());
            }
        };
        // Full width and automatic height let the template fit the container it is later added to.
        ADSize size = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // With a bid token the ad is requested for that bid; without one the position is requested
        // plainly.
        NativeExpressAD expressAD = TextUtils.isEmpty(bidToken)
                ? new NativeExpressAD(application, size, positionId, listener)
                : new NativeExpressAD(application, size, positionId, listener, bidToken);
        expressAD.loadAD(1);
    }

    // A failure (no ad, or a render failure) hands over to the next source once.
    private void onFailed(String message) {
        if (!adFailed) {
            adFailed = true;
            reportError("", 0, 3);
            loadNext();
            loadFailStat(message);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only when it exists, a container is given and the view has no parent
        // yet, so a repeated show does not add an attached view again. The container's earlier
        // children are cleared first.
        if (expressView != null && params != null && params.getBannerContainer() != null && expressView.getParent() == null) {
            params.getBannerContainer().removeAllViews();
            params.getBannerContainer().addView(expressView);
        }
    }

    @Override
    protected void sendWinNotification() {
        if (expressView != null) {
            expressView.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void sendLossNotification(String adnName, int ecpm) {
        if (expressView != null) {
            // The arguments are the winning price, reason code 1 and the winning network's name.
            expressView.sendLossNotification(ecpm, 1, adnName);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressView != null) {
            expressView.destroy();
        }
    }
}
