package unnamed;

import android.app.Application;

/**
 * Start-up hooks of the SDK: an InitConfig is handed the Application once AppContextHolder holds it.
 */
public class AppInit {
    public interface InitConfig {
        /**
         * app is the process's Application, not an activity context.
         */
        void init(Application app);
    }
}
