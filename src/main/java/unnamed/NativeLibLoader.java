/*
 * Loads the native library "abrmodule" under a class-wide lock and sets loaded on success. On a
 * failure the Throwable's text goes into loadError and loaded stays false, so a later call tries
 * again.
 */
package unnamed;

public class NativeLibLoader {

    public static volatile boolean loaded;

    public static volatile String loadError = "";

    public static synchronized void loadNativeLibrary() {
        try {
            if (!loaded) {
                System.loadLibrary("abrmodule");
                loaded = true;
            }
        } catch (Throwable e) {
            loadError = e.toString();
        }
    }
}
