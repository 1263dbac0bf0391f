package unnamed;

import android.content.Context;

/**
 * Link of FallbackLauncher's chain after the exchange action: a "webview" route is opened in the
 * device's browser.
 */
public class FallbackHandler extends ChainedHandler {
    @Override
    public boolean canHandle(Context context, String sceneAdPath) {
        // Handled exactly when openWebRoute reports success; false leaves the route unhandled
        // here.
        return UnhandledRouteLauncher.openWebRoute(context, sceneAdPath);
    }
}
