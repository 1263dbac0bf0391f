/*
 * A singleton that sends and verifies SMS codes through SmsRequestClient and stores state in the
 * "USER" MMKV store. A successful send saves the elapsedRealtime timestamp, which
 * remainingCooldownSeconds later compares against a 60-second window. A successful verify starts a
 * phone binding whose result is ignored, saves the phone number and reports success at once. Both
 * failure paths share deliverError, which pulls the code and message from a StarbabaServerError or
 * falls back to "-1" and a generic message.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.services.ISmsVerifyService;
import com.telmeno.core.base.services.function.common.CallBackErrorListener;
import com.telmeno.core.base.services.function.common.CallBackListener;
import com.telmeno.core.base.services.function.common.CommonResp;

import org.json.JSONObject;

public class SmsVerifyManager {
    private static final String LOGIN_PHONE_KEY = "SMS_LOGIN_PHONE";
    private static final String LAST_SMS_TIME_KEY = "SMS_LAST_SMS_TIME";

    /**
     * The holder class creates the instance the first time getInstance is called, with thread-safe
     * initialization guaranteed by class loading.
     */
    private static final class InstanceHolder {
        private static final SmsVerifyManager INSTANCE = new SmsVerifyManager();
    }

    private SmsVerifyManager() {
    }

    public static SmsVerifyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode(String phone, ISmsVerifyService.Callback callback) {
        SmsRequestClient client = new SmsRequestClient(SceneAdSdk.getApplication());
        client.requestSmsCode(phone, (data) -> onSmsSent(callback, data), (error) -> onSendFailed(callback, error));
    }

    private static void onSmsSent(ISmsVerifyService.Callback callback, JSONObject data) {
        // The timestamp is saved before the callback runs, so the cooldown starts even if the
        // callback is null.
        MmkvProvider.getStore("USER").encode(LAST_SMS_TIME_KEY, SystemClock.elapsedRealtime());
        if (callback != null) {
            callback.onResult(true, "0", "成功", data);
        }
    }

    private void onSendFailed(ISmsVerifyService.Callback callback, VolleyError error) {
        deliverError(error, callback);
    }

    public long getCooldownSeconds() {
        return remainingCooldownSeconds(60);
    }

    private long remainingCooldownSeconds(long cooldownSeconds) {
        // A non-positive window falls back to 60 seconds.
        if (cooldownSeconds <= 0) {
            cooldownSeconds = 60;
        }
        long lastSmsTime = MmkvProvider.getStore("USER").decodeLong(LAST_SMS_TIME_KEY, 0);
        // Zero means no send was recorded, so there is no cooldown.
        if (lastSmsTime == 0) {
            return 0;
        }
        long now = SystemClock.elapsedRealtime();
        long deltaMs = now - lastSmsTime;
        // elapsedRealtime restarts at boot, so a timestamp saved before a reboot can lie in the
        // future; that case returns 0.
        if (deltaMs <= 0) {
            return 0;
        }
        // With a 60 s window and 15,500 ms elapsed, (60000 − 15500) / 1000 = 44.5, which rounds up
        // to 45. With 61,000 ms elapsed the value is −1, and the next line clamps it to 0.
        long deltaSeconds = (long) Math.ceil((cooldownSeconds * 1000d - deltaMs) / 1000d);
        return deltaSeconds >= 0 ? deltaSeconds : 0;
    }

    public void verifySmsCode(String phone, String code, ISmsVerifyService.Callback callback) {
        SmsRequestClient client = new SmsRequestClient(SceneAdSdk.getApplication());
        client.verifySms(phone, code, (data) -> onPhoneBound(phone, callback, data), (error) -> onVerifyFailed(callback, error));
    }

    private void onPhoneBound(String phone, ISmsVerifyService.Callback callback, JSONObject data) {
        // The binding's success and error listeners are both empty, so its outcome affects neither
        // the stored phone nor the callback.
        SceneAdSdk.getInnerBuyService().bindPhoneToGlobalUser(phone, new CallBackListener<String>() {
            @Override
            public void onSuccess(String s) {

            }
        }, new CallBackErrorListener() {
            @Override
            public void onError(CommonResp commonResp) {
            }
        });
        // The phone is saved right after the binding request is made, without waiting for that
        // request's result.
        MmkvProvider.getStore("USER").encode(LOGIN_PHONE_KEY, phone);
        if (callback != null) {
            callback.onResult(true, "0", "成功", data);
        }
    }

    private void onVerifyFailed(ISmsVerifyService.Callback callback, VolleyError error) {
        deliverError(error, callback);
    }

    private void deliverError(VolleyError error, ISmsVerifyService.Callback callback) {
        String code = "-1";
        String msg = "网络或数据异常，请稍后重试";
        if (error instanceof StarbabaServerError) {
            code = String.valueOf(((StarbabaServerError) error).getErrorCode());
            msg = ((StarbabaServerError) error).getMessage();
        }
        if (callback != null) {
            // Failures always pass an empty JSONObject instead of null, so callers can read it
            // without a null check.
            callback.onResult(false, code, msg, new JSONObject());
        }
    }

    public boolean hasBoundPhone() {
        // A phone counts as bound when a non-empty number is stored; an absent key reads as "".
        return !TextUtils.isEmpty(getBoundPhone());
    }

    public String getBoundPhone() {
        return MmkvProvider.getStore("USER").decodeString(LOGIN_PHONE_KEY, "");
    }

}
