package unnamed;

import android.content.Context;

/**
 * Head of FallbackLauncher's chain: takes no action itself and passes every path on.
 */
public class HeadHandler extends ChainedHandler {
    @Override
    public boolean canHandle(Context context, String sceneAdPath) {
        // Always false, so the chain always moves past this head.
        return false;
    }
}
