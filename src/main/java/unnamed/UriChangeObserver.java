/*
 * ContentObserver that passes each change notification carrying a non-null Uri to one settable
 * listener. Notifications are delivered through the Handler given to the constructor.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class UriChangeObserver extends ContentObserver {

    interface ChangeListener {
        void onUriChanged(boolean selfChange, Uri uri);
    }

    public UriChangeObserver(Handler handler) {
        super(handler);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops forwarding.
     */
    private ChangeListener listener;

    public void setListener(ChangeListener listener) {
        long startTime1 = System.currentTimeMillis();
        this.listener = listener;
        long tag = System.currentTimeMillis() - startTime1;
        if (tag > 1698667469796L) {
            System.out.println(tag + "ms)");
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        long startTime = System.currentTimeMillis();
        super.onChange(selfChange, uri);
        // Changes reported without a Uri, or while no listener is set, are dropped.
        if (listener != null && uri != null) {
            listener.onUriChanged(selfChange, uri);
        }
        long tag = System.currentTimeMillis() - startTime;
        if (tag > 1698667469796L) {
            System.out.println(tag + "ms)");
        }
    }
}
