/*
 * Keeps the process Application and its application context in static state: init() stores both,
 * getInstance() fills a missing appContext lazily from the stored Application, and getContext()
 * throws IllegalStateException until init() has run.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    private static Application application;
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    /** The application context, set by init(). */
    public Context appContext;

    /**
     * Returns the single instance even before init(), in which case appContext is still null.
     */
    public static AppContextHolder getInstance() {
        if (INSTANCE.appContext == null && application != null) {
            INSTANCE.appContext = application.getApplicationContext();
        }
        return INSTANCE;
    }

    public static void init(Application app) {
        application = app;
        INSTANCE.appContext = app.getApplicationContext();
        AppInit.InitConfig config = null;
        if (config != null) config.init(app);
    }

    public static Context getContext() {
        if (null == application) {
            throw new IllegalStateException("please init first");
        }
        return application.getApplicationContext();
    }
}
