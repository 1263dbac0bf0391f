/*
 * Constant scene names grouped with their storage keys: a web key-value prefix, and the first app
 * launch time key for the other SDK scene.
 */
package unnamed;

public interface SceneConstants {

    public interface WebScene {
        public static final String sceneName = "sceneWebSP";

        public interface WebKeyValue {
            public static final String keyPrefix = "web_key_value_";
        }
    }

    public interface SdkOtherScene {
        public static final String sceneName = "scenesdkother";

        public interface AppLaunch {
            public static final String firstLaunchKey = "key_app_first_launch_time";
        }
    }

}
