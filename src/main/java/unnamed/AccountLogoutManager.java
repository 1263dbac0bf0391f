/*
 * Tracks whether the app is out of service or the account is logged out, loading both flags from
 * shared preferences at construction and updating them from an activation result. Callers ask
 * checkOperationStatus first. When no result exists yet and the network is up, their callbacks
 * wait in a pending list until handleDeviceActivateBean answers them. Callbacks for a logout that
 * can be cancelled also go into a second list, which dispatchResult later drains.
 */
package unnamed;

import android.app.Activity;

import com.telmeno.core.adcore.logout.LogoutHintActivity;
import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.deviceActivate.operation.AppStopOperationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 服务停运与账户注销状态管理类
 */
public class AccountLogoutManager {
    private static final String TAG = "xmscenesdk_USER";
    /**
     * Callbacks waiting for the activation result; notifyCallbacks answers and empties it.
     */
    private List<AppUnusableCallback> pendingCallbacks;
    /**
     * Filled only when canCancelLogout is true; dispatchResult calls onContinue on these callbacks
     * and then clears the list.
     */
    private List<AppUnusableCallback> dialogCallbacks;
    private boolean operating = false; //接口返回的服务状态
    private boolean loggedOut; //接口返回的账户注销状态
    private DeviceActivateBean deviceActivateBean; // 归因结果
    private boolean canCancelLogout; //接口返回的撤销注销状态
    private boolean dialogShown = false; //是否已显示弹框
    /**
     * Set only through setDialogContext and reset to null by dispatchResult, as is callback below.
     */
    private Activity activity;
    private PrivacyDialogListener callback;

    private static AccountLogoutManager INSTANCE;

    private AccountLogoutManager() {
        // Restores the last saved flags, so checks made before any new result still see earlier
        // state; each flag defaults to false when it was never saved.
        SharedPreferencesUtil sp = new SharedPreferencesUtil(SceneAdSdk.getApplication(), "APP_OPERATION_STATUS");
        operating = sp.getBoolean("APP_IS_OPERATION", false);
        SharedPreferencesUtil accountFile = new SharedPreferencesUtil(SceneAdSdk.getApplication(), "scene_adk_account");
        loggedOut = accountFile.getBoolean("ACCOUNT_IS_LOGOUT", false);
        canCancelLogout = accountFile.getBoolean("ACCOUNT_IS_CAN_CANCEL_LOGOUT", false);
        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        dialogCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Reads the deviceActivateBean field, so it must run after that field is set; the notice title
     * and content are saved along with the flag.
     */
    private void saveOperationStatus(boolean operating) {
        this.operating = operating;
        SharedPreferencesUtil sp = new SharedPreferencesUtil(SceneAdSdk.getApplication(), "APP_OPERATION_STATUS");
        sp.putBoolean("APP_IS_OPERATION", operating);
        sp.putString("APP_STOP_OPERATION_TITLE", deviceActivateBean.noticeTitle);
        sp.putString("APP_STOP_OPERATION_CONTENT", deviceActivateBean.noticeContent);
    }

    private void notifyCallbacks(boolean shown) {
        // Each pending callback gets the same result, then the list is emptied so later results do
        // not reach it again.
        for (AppUnusableCallback back : pendingCallbacks) {
            back.onCheckResult(shown);
        }
        pendingCallbacks.clear();
    }

    private void saveCancelStatus(DeviceActivateBean bean) {
        // A null applyCancelTime is saved as 0.
        saveAccountStatus(bean.isCancelAccount, bean.isCanCancel, bean.applyCancelTime != null ? bean.applyCancelTime : 0);
    }

    private void showLogoutDialog() {
        AdLog.i(TAG, "弹出已注销Activity");
        dialogShown = true;
        LogoutHintActivity.start(SceneAdSdk.getApplication());
    }

    private void showStopOperationDialog() {
        AdLog.i(TAG, "弹出停服公告Activity");
        dialogShown = true;
        AppStopOperationActivity.start(SceneAdSdk.getApplication());
    }

    /**
     * Lazily creates the single instance, locking only while it has not been created yet.
     */
    public static AccountLogoutManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountLogoutManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountLogoutManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 设置弹窗所需的activity和回调，仅在服务正常且注销可撤销时保存
     */
    public void setDialogContext(Activity activity, PrivacyDialogListener callback) {
        // Nothing is stored while out of service or when the logout cannot be cancelled, so any
        // earlier activity and callback stay as they were.
        if (operating) {
            return;
        }
        if (!canCancelLogout) {
            return;
        }
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 设置归因结果
     */
    public void handleDeviceActivateBean(DeviceActivateBean deviceActivateBean) {
        AdLog.i(TAG, "setDeviceActivateBean");
        // A missing result or any code other than 200 answers all waiting callbacks with false and
        // leaves the stored state unchanged.
        if (deviceActivateBean == null || deviceActivateBean.code != 200) {
            notifyCallbacks(false);
            AdLog.i(TAG, "获取归因结果出现空或者 code = " + (deviceActivateBean != null ? deviceActivateBean.code : null));
            return;
        }
        // Assigned first because saveOperationStatus reads the notice text from this field.
        this.deviceActivateBean = deviceActivateBean;
        saveOperationStatus(deviceActivateBean.isShowNotice);
        // Runs before the branch below, so canCancelLogout already reflects this result when
        // callbacks are copied.
        saveCancelStatus(deviceActivateBean);
        // Screens open only when some caller is waiting; otherwise the result is only saved.
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            if (deviceActivateBean.isShowNotice) {
                showStopOperationDialog();
            } else if (deviceActivateBean.isCancelAccount) {
                if (canCancelLogout) {
                    for (AppUnusableCallback callback : pendingCallbacks) {
                        dialogCallbacks.add(callback);
                    }
                }
                showLogoutDialog();
            }
            // For example, isShowNotice false and isCancelAccount true opens the logout screen and
            // answers every waiting callback with true.
            notifyCallbacks(deviceActivateBean.isShowNotice || deviceActivateBean.isCancelAccount);
        }
    }

    /**
     * 保存账户状态
     */
    public void saveAccountStatus(boolean loggedOut, boolean canCancelLogout, long applyCancelTime) {
        // Updates the in-memory flags, then passes the same values and time to LogoutManager to
        // save.
        this.loggedOut = loggedOut;
        this.canCancelLogout = canCancelLogout;
        LogoutManager.getInstance(SceneAdSdk.getApplication()).saveAccountStatus(loggedOut, canCancelLogout, applyCancelTime);
    }

    /**
     * 分发弹窗结果，需要展示时交给已保存的activity或等待中的回调
     */
    public void dispatchResult(boolean shown) {
        // When shown is true, a saved activity takes precedence: the ad dialog opens and the
        // copied callbacks get no onContinue. The list and the saved activity and callback are
        // cleared in every case.
        if (shown) {
            if (activity != null) {
                AdCore.getInstance().showAdDialog(activity, callback);
            } else {
                for (AppUnusableCallback appUnusableCallback : dialogCallbacks) {
                    appUnusableCallback.onContinue();
                }
            }
        }
        dialogCallbacks.clear();
        activity = null;
        callback = null;
    }


    /**
     * 判断当前App运营状态或账户注销状态
     * 1. 停服时，展示停服页面，回调 onCheckResult true
     * 2. 账户已注销时，展示注销页面，回调 onCheckResult true
     * 3. 有网络、尚无归因结果且未在展示时，暂存回调等待归因结果
     * 4. 其余情况回调 onCheckResult false
     */
    public void checkOperationStatus(AppUnusableCallback callback) {
        AdLog.i(TAG, "appOperationStatus " + this.operating);
        // Checks run in priority order: out of service comes before logout, and logout comes
        // before an already activated device.
        if (operating) {
            showStopOperationDialog();
            callback.onCheckResult(true);
        } else if (loggedOut) {
            if (canCancelLogout) {
                // Kept so dispatchResult can call onContinue on it later.
                dialogCallbacks.add(callback);
            }
            showLogoutDialog();
            callback.onCheckResult(true);
        } else if (DeviceActivateManager.getInstance().isActivated()) {
            AdLog.i(TAG, "正常运营，没有停服");
            callback.onCheckResult(false);
        } else if (DeviceIdUtil.isNetworkConnected(SceneAdSdk.getApplication().getApplicationContext())
            && deviceActivateBean == null
            && !AdCore.getInstance().isAdShowing()) {
            // Not answered here; handleDeviceActivateBean answers it once the result arrives.
            pendingCallbacks.add(callback);
            AdLog.i(TAG, "等待归因结果");
        } else {
            AdLog.i(TAG, "正常运营，没有停服");
            callback.onCheckResult(false);
        }
    }

    public void setDialogShown(boolean shown) {
        this.dialogShown = shown;
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    /**
     * 是否阻止功能运行
     */
    public boolean isBlocked() {
        // True if either the service-stopped flag or the logged-out flag is set.
        return operating || loggedOut;
    }
}
