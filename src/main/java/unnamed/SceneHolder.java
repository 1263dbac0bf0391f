package unnamed;

import android.content.Context;

/**
 * One screen's hold on the SDK: its context and the listener that hears the account's events.
 */
public class SceneHolder {
    private final Context context;
    private final UserAccountListener accountListener;

    /**
     * Both values are stored as given, without null checks, and never change after construction.
     */
    public SceneHolder(Context context, UserAccountListener accountListener) {
        this.context = context;
        this.accountListener = accountListener;
    }

    public Context getContext() {
        return context;
    }

    public UserAccountListener getAccountListener() {
        return accountListener;
    }
}
