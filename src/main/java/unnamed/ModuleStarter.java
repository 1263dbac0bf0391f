package unnamed;

import com.telmeno.core.adcore.ad.loader.AdPreloadManager;

/**
 * Starts the SDK's modules once their services exist: the ad preloading when it is on.
 */
public class ModuleStarter {
    public void start() {
        // Nothing is preloaded unless auto preload is on.
        if (AdPreloadManager.getInstance().isAutoPreload()) {
            AdPreloadManager.getInstance().preloadAd();
        }
    }
}
