package com.telmeno.core.base.services;

import android.app.Application;

import org.json.JSONObject;

import unnamed.ModuleService;

/**
 * SMS code login service.
 */
public interface ISmsVerifyService extends ModuleService {
    /** Answer of an SMS request: success, the server code and message, and its data. */
    interface Callback {
        void onResult(boolean success, String code, String msg, JSONObject data);
    }

    /** Ms until the next code may be requested. */
    long getNextSmsRemainderTime();

    void getSmsCode(String phoneNum, Callback callback);

    void loginWithSmsCode(String phoneNum, String smsCode, Callback callback);

    boolean isLoginWithSms();

    String getLoginPhone();

    /** What ServiceManager loads when no implementation class is found: requests fail as the facade does. */
    class EmptyService implements ISmsVerifyService {
        @Override
        public void init(Application application) {
        }

        @Override
        public long getNextSmsRemainderTime() {
            // 0 means a code may be requested now.
            return 0;
        }

        @Override
        public void getSmsCode(String phoneNum, Callback callback) {
            if (callback != null) {
                // The code is the string "-9999" and data is an empty object, never null, so
                // callers can read it directly.
                callback.onResult(false, String.valueOf(-9999), "初始化服务异常", new JSONObject());
            }
        }

        @Override
        public void loginWithSmsCode(String phoneNum, String smsCode, Callback callback) {
            // A login fails with the same -9999 answer as a code request.
            getSmsCode(phoneNum, callback);
        }

        @Override
        public boolean isLoginWithSms() {
            return false;
        }

        @Override
        public String getLoginPhone() {
            // Null, not empty, when no phone is known.
            return null;
        }
    }
}
