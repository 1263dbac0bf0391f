package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.telmeno.core.adcore.logout.LogoutHintActivity;
import com.telmeno.core.deviceActivate.DeviceActivateManager;

/**
 * The account's logout (注销) state as the server last told it: whether the account is logged out, whether
 * that can still be undone, and when it was applied for. Restoring the account asks the server again
 * (through a forced activation) and takes its answer.
 */
public class LogoutManager {
    public interface CheckCallback {
        void onResult(boolean needShowLogout);
    }

    private static final String PREFS = "scene_adk_account";
    private static volatile LogoutManager instance;
    private final SharedPreferences sp;

    private LogoutManager(Context context) {
        sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static LogoutManager getInstance(Context context) {
        // Checked again under the lock so that two threads can't each build an instance; volatile
        // makes the built one visible to other threads.
        if (instance == null) {
            synchronized (LogoutManager.class) {
                if (instance == null) {
                    // The application context is kept so the singleton never holds an activity;
                    // the given context is used when it has none.
                    Context app = context.getApplicationContext();
                    instance = new LogoutManager(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    public void saveAccountStatus(boolean loggedOut, boolean canCancelLogout, long applyCancelTime) {
        // apply() writes to disk in the background, but reads in this process see the new values
        // at once.
        sp.edit()
                .putBoolean("ACCOUNT_IS_LOGOUT", loggedOut)
                .putBoolean("ACCOUNT_IS_CAN_CANCEL_LOGOUT", canCancelLogout)
                .putLong("ACCOUNT_APPLY_CANCEL_TIME", applyCancelTime)
                .apply();
    }

    /**
     * False until a status has been saved.
     */
    public boolean checkLogout() {
        return sp.getBoolean("ACCOUNT_IS_LOGOUT", false);
    }

    /**
     * False until a status has been saved.
     */
    public boolean canCancelLogout() {
        return sp.getBoolean("ACCOUNT_IS_CAN_CANCEL_LOGOUT", false);
    }

    public void showLogout(Activity activity) {
        LogoutHintActivity.start(activity);
    }

    /** Tells the callback whether the logout hint needs showing (the account is logged out). */
    public void checkOnly(CheckCallback callback) {
        // A null callback is ignored; the answer comes from the stored state, not from the server.
        if (callback != null) {
            callback.onResult(checkLogout());
        }
    }

    /**
     * Asks the server for the account's state again; onRestored runs when it answers that the account is no
     * longer logged out, onFailed otherwise (no answer, or still logged out).
     */
    public void restoreAccount(Runnable onRestored, Runnable onFailed) {
        DeviceActivateManager.getInstance().activate(bean -> {
            // A null answer counts as not restored.
            boolean restored = bean != null && !bean.isCancelAccount;
            if (restored) {
                // The stored state is cleared only on a restore; a failure leaves it as it was.
                saveAccountStatus(false, false, 0);
                if (onRestored != null) {
                    onRestored.run();
                }
            } else if (onFailed != null) {
                onFailed.run();
            }
        }, true);
    }
}
