package unnamed;

import android.content.Context;

/**
 * Tracks a full-screen video's show and end for its video tips: shown with the video, taken away at its end.
 */
public class AdTracker {
    private static volatile AdTracker instance;
    private final VideoTipsHelper tipsHelper;

    /**
     * The helper is taken once with the first caller's context; contexts passed later are ignored.
     */
    private AdTracker(Context context) {
        tipsHelper = VideoTipsHelper.getInstance(context);
    }

    public static AdTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AdTracker.class) {
                if (instance == null) {
                    instance = new AdTracker(context);
                }
            }
        }
        return instance;
    }

    public void trackVideoShow(String videoTips) {
        tipsHelper.show(videoTips);
    }

    /**
     * recordVideoTips and recordVideoFinish only forward to the track methods and behave the same.
     */
    public void recordVideoTips(String videoTips) {
        trackVideoShow(videoTips);
    }

    public void trackVideoComplete() {
        tipsHelper.dismiss();
    }

    public void recordVideoFinish() {
        trackVideoComplete();
    }
}
