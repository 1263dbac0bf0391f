/*
 * Picks a concrete ad view for a container from a numeric style code, with one family of AdView
 * classes and a separate family of PlainAdView classes. When isInfoFlow is set and adInfo is
 * non-null, createView and createPlainView first ask hasNoAdData; if the ad has neither images nor
 * a video URL, the style code is ignored and a template view is returned. Otherwise a switch picks
 * the class, and unknown codes get a default view. The two "Of" methods call those builders with
 * isInfoFlow set to true. No state is kept, so every call builds a new view.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telmeno.core.adcore.ad.view.style.NativeAdStyle29;

// 广告的信息流样式
public class AdViewFactory2 {
    /**
     * Returns a new AdView on every call. A null adInfo skips the no-material check and goes
     * straight to the switch, and in that case style 3 gives Style3AdView.
     */
    public static AdView createView(int style, Context context, ViewGroup containerView, AdInfo2<?> adInfo, boolean isInfoFlow) {
        // The start time is read before the try so that the finally block can measure the call
        // whichever branch returns.
        long _methodStart = System.currentTimeMillis();try {
            // 没有图片和视频素材时，直接加载 模板广告
            if (isInfoFlow && adInfo != null && hasNoAdData(adInfo)) {
                return new NativeAdTemplate(context, containerView);
            }

            // The cases are not in numeric order, and each one returns, so none falls through to
            // the next.
            switch (style) {
                case 1:
                    return new Style1AdView(context, containerView);
                case 10:
                    return new Style10AdView(context, containerView);
                case 3:
                    // Only style 3 looks at the ad's content. With 2 image URLs it gives
                    // MultiImageAdView, and with 1 URL or a null list it gives Style3AdView. Style
                    // 4 always gives Style3AdView.
                    if (adInfo != null && adInfo.getImageUrls() != null && adInfo.getImageUrls().size() > 1) {
                        return new MultiImageAdView(context, containerView);
                    } else {
                        return new Style3AdView(context, containerView);
                    }
                case 4:
                    return new Style3AdView(context, containerView);
                case 11:
                    return new Style11AdView(context, containerView);
                case 13:
                    // Style 13 maps to NativeAdStyle7View, the class defined below.
                    return new NativeAdStyle7View(context, containerView);
                case 14:
                    return new Style14AdView(context,containerView);
                case 15:
                    // Style 15 gives the same template class as the no-material fallback above.
                    return new NativeAdTemplate(context,containerView);
                case 21:
                    // Styles 21 and 22 share Style21AdView and differ only in the third argument,
                    // 3 or 2. Styles 24 and 23 share Style23AdView in the same way.
                    return new Style21AdView(context,containerView,3);
                case 24:
                    return new Style23AdView(context,containerView,3);
                case 22:
                    return new Style21AdView(context,containerView,2);
                case 23:
                    return new Style23AdView(context,containerView,2);
                case 34:
                    return new Style34AdView(context,containerView);
                case 35:
                    return new Style35AdView(context,containerView);
                case 36:
                    return new NewsBannerView(context,containerView);
                case 37:
                    return new SingleImageBannerView(context,containerView);
                case 38:
                    return new Style38AdView(context,containerView);
                case 39:
                    return new BannerAdView(context,containerView);
                case 40:
                    return new Style40AdView(context,containerView);
                case 41:
                    return new Style41AdView(context,containerView);
                case 42:
                    return new Style42AdView(context,containerView);
                case 43:
                    return new BannerAdView2(context,containerView);
                case 44:
                    return new Style44AdView(context,containerView);
                case 45:
                    return new Style45AdView(context,containerView);
                case 46:
                    return new Style46AdView(context,containerView);
                case 47:
                    return new Style47AdView(context,containerView);
                case 48:
                    return new Style48AdView(context,containerView);
                case 49:
                    return new Style49AdView(context,containerView);
                case 55:
                    return new Style55AdView(context,containerView);
                case 56:
                    return new AdMarqueeBanner(context,containerView);
                case 57:
                    return new NativeAdStyle29(context, containerView);
                // Reached for every code not listed, including zero and negative values.
                default:
                        return new DefaultStyleAdView(context, containerView);
            }
        } finally {
            // This runs on every return path and prints the cost in milliseconds, followed by
            // "ms)", only when it exceeds the fixed threshold.
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469603L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    /**
     * Same pattern as createView, for PlainAdView. The no-material fallback is PlainAdStyle1View,
     * the same class as style 16. The codes differ from createView's, so passing a createView code
     * such as 1 gives DefaultPlainAdView.
     */
    public static PlainAdView createPlainView(int style, Context context, ViewGroup containerView, AdInfo2<?> adInfo, boolean isInfoFlow) {
        long _methodStart = System.currentTimeMillis();try{

            // None of the plain styles checks the image count, so adInfo matters only for this
            // fallback.
            if (isInfoFlow && adInfo!=null && hasNoAdData(adInfo)) {
                return new PlainAdStyle1View(context, containerView);
            }
            switch (style){
                case 16:
                    return new PlainAdStyle1View(context, containerView);
                case 20:
                    return new PlainStyle20AdView(context, containerView);
                case 25:
                    return new PlainStyle25AdView(context, containerView);
                case 26:
                    return new PlainStyle26AdView(context, containerView);
                case 33:
                    return new PlainStyle33AdView(context, containerView);
                case 50:
                    return new PlainStyle50AdView(context, containerView);
                case 6:
                    return new PlainStyle6AdView(context, containerView);
                case 7:
                    return new PlainStyle7AdView(context, containerView);
                case 9:
                    return new PlainStyle9AdView(context, containerView);
                case 17:
                    return new PlainStyle17AdView(context, containerView);
                case 18:
                    return new PlainStyle18AdView(context, containerView);
                case 19:
                    return new PlainStyle19AdView(context, containerView);
                case 8:
                    return new PlainStyle8AdView(context,containerView);
                default:
                    return new DefaultPlainAdView(context, containerView);
            }
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469603L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    /**
     * Because isInfoFlow is always true here, an ad with no images and no video always gets
     * NativeAdTemplate.
     */
    public static AdView createViewOf(int style, Context context, ViewGroup containerView, AdInfo2<?> adInfo) {
        long _methodStart = System.currentTimeMillis();try{
            return createView(style, context, containerView, adInfo, true);
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469603L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    /**
     * Because isInfoFlow is always true, a non-null ad with no images and no video always gets
     * PlainAdStyle1View.
     */
    public static PlainAdView createPlainViewOf(int style, Context context, ViewGroup containerView, AdInfo2<?> adInfo) {
        long _methodStart = System.currentTimeMillis();try{
            return createPlainView(style, context, containerView, adInfo, true);
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469603L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    /**
     * True only when the image list is null or empty and the video URL is null. Example: images
     * [a] with a null video gives false, and a null image list with a non-null video also gives
     * false.
     */
    private static boolean hasNoAdData(@NonNull AdInfo2<?> adInfo) {
        long _methodStart = System.currentTimeMillis();try{
            return (adInfo.getImageUrls() == null || adInfo.getImageUrls().isEmpty()) && adInfo.getVideoUrl() == null;
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469603L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }
}
