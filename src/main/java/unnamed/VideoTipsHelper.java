/*
 * Shows a tips string as a long toast and cancels it again, with all toast work posted to the main
 * thread. One process-wide instance holds the application context and the current toast, so show
 * replaces any toast it put up before and dismiss removes it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows the position's video tips (AdWorkerParams.getVideoTips) while a video ad plays, and takes them away when
 * it ends.
 */
public class VideoTipsHelper {
    private static volatile VideoTipsHelper instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside runnables posted to the main looper, so it needs no locking.
     */
    private Toast toast;

    private VideoTipsHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static VideoTipsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoTipsHelper.class) {
                if (instance == null) {
                    instance = new VideoTipsHelper(context);
                }
            }
        }
        return instance;
    }

    public void show(String tips) {
        // Empty or null tips show nothing and leave any current toast up.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        main.post(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, tips, Toast.LENGTH_LONG);
            toast.show();
        });
    }

    public void dismiss() {
        main.post(() -> {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        });
    }
}
