package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * A Baidu feed ad (NativeResponse) as the ad views draw it. The platform records the show when the view is
 * registered and each click on it; the activity that shows it is kept for the landing page.
 */
public class BaiduNativeAdData extends NativeAdData<NativeResponse> {
    protected final Context context;
    /**
     * Not final: null until setActivity or attachActivity is called.
     */
    protected Activity activity;

    public BaiduNativeAdData(Context context, NativeResponse response, IAdListener adListener) {
        super(response, adListener);
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void attachActivity(Activity activity) {
        setActivity(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getDesc();
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return ad.getImageUrl();
    }

    @Override
    public void registerView(ViewGroup adView, View clickView) {
        // Every call records an impression and notifies showed, so registering twice counts two
        // shows.
        ad.recordImpression(adView);
        notifyShowed();
        // With no separate click view the whole ad view takes the click; any earlier click
        // listener on it is replaced.
        View target = clickView != null ? clickView : adView;
        target.setOnClickListener(v -> {
            ad.handleClick(v);
            notifyClicked();
        });
    }
}
