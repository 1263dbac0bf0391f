package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * One vendor push channel: registers the device with its push service and says whether it takes
 * aliases.
 */
public interface PushChannel {
    /** The channel's code; registration ids are saved under it. */
    int getType();

    void init(Application application);

    /**
     * The two questions are asked separately per alias, so a channel may take registering but not
     * unregistering.
     */
    boolean canRegisterAlias(Context context, String alias);

    boolean canUnregisterAlias(Context context, String alias);
}
