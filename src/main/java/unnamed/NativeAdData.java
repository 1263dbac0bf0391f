package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.adcore.core.IAdListener;

/**
 * A loaded self-rendered (native) ad of one platform, as the ad views draw it: its texts and image addresses, and
 * the listener that hears its show, click and close. The platform object is T; registerView ties the drawn view to
 * it, so the platform records the show and the clicks and the listener hears them.
 * <p>
 * The loaders set the listener under several names; each name below is one of those.
 */
public abstract class NativeAdData<T> {
    /**
     * The platform's ad object, fixed for the life of this data.
     */
    protected final T ad;
    /**
     * Not final: the loaders may replace the listener after construction through any of the
     * setters below.
     */
    protected IAdListener adListener;

    protected NativeAdData(T ad, IAdListener adListener) {
        this.ad = ad;
        this.adListener = adListener;
    }

    public T getAd() {
        return ad;
    }

    public IAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Same as setAdListener; the last listener set under any name wins.
     */
    public void setAdShowListener(IAdListener adListener) {
        setAdListener(adListener);
    }

    /**
     * Same as setAdListener; it replaces any listener set before.
     */
    public void registerShowListener(IAdListener adListener) {
        setAdListener(adListener);
    }

    /**
     * Same as setAdListener; it replaces any listener set before.
     */
    public void setInteractionListener(IAdListener adListener) {
        setAdListener(adListener);
    }

    public abstract String getTitle();

    public abstract String getDescription();

    /** Address of the advertiser's icon; null when the ad has none. */
    public abstract String getIconUrl();

    /** Address of the ad's main image; null when the ad has none. */
    public abstract String getImageUrl();

    /** Text of the action button. */
    public String getButtonText() {
        // Fixed default label unless a subclass overrides it.
        return "查看详情";
    }

    /**
     * The ad's view is on screen: the platform records the show and a click on clickView (or on the whole view)
     * is the ad's click; the listener hears both.
     */
    public abstract void registerView(ViewGroup adView, View clickView);

    protected void notifyShowed() {
        // With no listener set, the show goes unreported and nothing fails.
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }

    /**
     * With no listener set, the click goes unreported and nothing fails.
     */
    protected void notifyClicked() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }
}
