/*
 * Acts as a loader that never produces an ad: each load records a failure naming the source type
 * and platform and immediately passes on to the next loader, while showing does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class EmptyAdLoader extends AdLoader {
    protected AdSource adSource;
    protected String sourceType;
    protected String adPlatform;

    /**
     * positionConfigItem must not be null; a null adSource yields an empty sourceType and an
     * EmptyAdSource, so getSource never returns null.
     */
    protected EmptyAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams,String adType) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams,adType);
        sourceType = adSource != null ? adSource.getSourceType() : "";
        adPlatform = positionConfigItem.getAdPlatform();
        this.adSource = adSource != null ? adSource : new EmptyAdSource();
    }


    @Override
    public void loadAfterInit() {
        long _e2,_e= System.currentTimeMillis();
        String errorMsg = "空广告开始加载 adType: " + adType;
        AdLog.info(null, errorMsg);
        loadFailStat(errorMsg + " adSource : " + sourceType + ", adPlatform : " + adPlatform + ", EmptyComponentLoader");
        loadNext();
        _e2 = System.currentTimeMillis()-_e;
        if ( _e2> 1698667469502L) System.out.println(_e2+"ms)");
    }

    @Override
    protected void doShow(Activity activity) {
        long _e2,_e= System.currentTimeMillis();
        _e2 = System.currentTimeMillis()-_e;
        if ( _e2> 1698667469502L) System.out.println(_e2+"ms)");
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long _e2,_e= System.currentTimeMillis();
        AdSourceType ret=AdSourceType.ERROR;
        _e2 = System.currentTimeMillis()-_e;
        if ( _e2> 1698667469502L) System.out.println(_e2+"ms)");
        return ret;
    }

    @Override
    public AdSource getSource() {
        long _e2,_e= System.currentTimeMillis();
        AdSource ret= adSource;
        _e2 = System.currentTimeMillis()-_e;
        if ( _e2> 1698667469502L) System.out.println(_e2+"ms)");
        return ret;
    }
}
