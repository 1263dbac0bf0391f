package unnamed;

import android.app.Application;

import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;

/**
 * Loads the SDK's locally kept configuration (ad position configs) once the params are known.
 */
public class ConfigLoader {
    private static final ConfigLoader INSTANCE = new ConfigLoader();

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public void load(Application application, SceneAdParams params) {
        // A null params turns debug logging off before the ad position configs load.
        AdLog.setDebug(params != null && params.isDebug());
        AdConfigCenter.getInstance().initialize();
    }
}
