// Stand-in for LitePal 3.x's LitePal entry point: initialize keeps the application context and
// registerDatabaseListener keeps the listener told about database creation/upgrade. The app stores nothing
// through LitePal, so no database is ever opened and the listener is never called.
package org.litepal;

import android.content.Context;

import org.litepal.tablemanager.callback.DatabaseListener;

public class LitePal {

    private static Context sContext;
    private static DatabaseListener sDatabaseListener;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void registerDatabaseListener(DatabaseListener listener) {
        sDatabaseListener = listener;
    }

    public static DatabaseListener getDatabaseListener() {
        return sDatabaseListener;
    }
}
