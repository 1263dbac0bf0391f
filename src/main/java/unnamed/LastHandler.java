package unnamed;

import android.content.Context;

/**
 * End of FallbackLauncher's chain: a path that reaches it was handled by no link; it is logged and
 * reported as not handled.
 */
public class LastHandler extends ChainedHandler {
    @Override
    public boolean canHandle(Context context, String sceneAdPath) {
        // Logged as a warning so unhandled paths can be found. Returning false tells the chain no
        // link handled the path.
        AdLog.w("xmscenesdk_Route", "未处理的路由: " + sceneAdPath);
        return false;
    }
}
