// Stand-in for LitePal's DatabaseListener: told when LitePal creates or upgrades its database.
package org.litepal.tablemanager.callback;

public interface DatabaseListener {
    void onCreate();

    void onUpgrade(int oldVersion, int newVersion);
}
