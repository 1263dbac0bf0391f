package unnamed;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    private static Application application;

    public static void init(Application app) {
        application = app;
        AppInit.InitConfig config = null;
        if (config != null) config.init(app);
    }

    public static Context getContext() {
        // Any call before init() has stored an application throws IllegalStateException.
        if (null == application) {
            throw new IllegalStateException("please init first");
        }
        return application.getApplicationContext();
    }
}
