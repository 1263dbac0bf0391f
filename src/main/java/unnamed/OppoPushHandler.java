/*
 * Registers the app with the Heytap push SDK and logs the outcome of each SDK callback. init
 * starts the SDK, registers it with the callback below and asks for notification permission, all
 * inside one try block. A successful registration stores the returned id under channel type 5, the
 * same value getType reports. This channel reports that it can neither register nor unregister an
 * alias.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

public class OppoPushHandler implements PushChannel {
    private static final String APP_KEY = "";
    private static final String APP_SECRET = "";
    /**
     * The SDK delivers its results here. Each handler treats a code of 0 (and, for the status
     * handlers, a status of 0) as success and logs the other cases as failures. Only onRegister
     * changes state. onError is left empty, so errors reported through it are not logged.
     */
    private ICallBackResultService callback = new ICallBackResultService() {

        @Override
        public void onRegister(int responseCode, String registerID) {
            // On failure the second argument is logged as a message rather than saved. No id is
            // stored unless the code is 0.
            if (responseCode == 0) {
                // The key 5 must stay equal to getType so that the stored id lines up with this
                // channel.
                PushPreferences.saveRegId(5, registerID);
                logPushStatus("注册成功", "registerId:" + registerID);
            } else {
                logPushStatus("注册失败", "code=" + responseCode + ",msg=" + registerID);
            }

        }

        @Override
        public void onUnRegister(int responseCode) {
            if (responseCode == 0) {
                logPushStatus("注销成功", "code=" + responseCode);
            } else {
                logPushStatus("注销失败", "code=" + responseCode);
            }

        }

        @Override
        public void onGetPushStatus(final int code, int status) {
            if (code == 0 && status == 0) {
                logPushStatus("Push状态正常", "code=" + code + ",status=" + status);
            } else {
                logPushStatus("Push状态错误", "code=" + code + ",status=" + status);
            }

        }

        @Override
        public void onError(int responseCode, String responseMessage) {

        }

        @Override
        public void onGetNotificationStatus(final int code, final int status) {
            if (code == 0 && status == 0) {
                logPushStatus("通知状态正常", "code=" + code + ",status=" + status);
            } else {
                logPushStatus("通知状态错误", "code=" + code + ",status=" + status);
            }

        }

        @Override
        public void onSetPushTime(final int code, final String pushTime) {
            logPushStatus("SetPushTime", "code=" + code + ",result:" + pushTime);

        }
    };

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public boolean canRegisterAlias(Context context, String alias) {
        return false;
    }

    @Override
    public boolean canUnregisterAlias(Context context, String alias) {
        return false;
    }

    @Override
    public void init(Application application) {
        // Any exception from init, register or the permission request is caught and logged. A
        // failure in an early call skips the later calls.
        try {
            HeytapPushManager.init(application, SceneAdSdk.isDebugMode());
            HeytapPushManager.register(application, APP_KEY, APP_SECRET, callback);
            HeytapPushManager.requestNotificationPermission();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("初始化OPPO失敗");
        }
    }

    /**
     * headTitle may be null; string concatenation then writes the text "null" before the colon.
     */
    private void logPushStatus(@Nullable String headTitle, @NonNull String commonInfo) {
        final String desc = headTitle + ":" + commonInfo;
        LogUtil.log(desc);
    }
}
