package unnamed;

import android.app.Application;

/**
 * A service of the SDK's modules, created by ServiceManager by class name and initialised once with the
 * application before it is handed out.
 */
public interface ModuleService {
    /**
     * Runs before any caller gets the service, so setup belongs here.
     */
    void init(Application application);
}
