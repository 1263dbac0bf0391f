package com.telmeno.core.sms.verify;

import android.app.Application;

import com.telmeno.core.base.services.ISmsVerifyService;

import unnamed.SmsVerifyManager;

/**
 * The SDK's SMS code login service (registered in ServiceManager under this name): sending and checking codes
 * and the bound phone go through SmsVerifyManager.
 */
public class SmsVerifyService implements ISmsVerifyService {

    /**
     * Nothing to set up; every call goes to the SmsVerifyManager singleton.
     */
    @Override
    public void init(Application application) {
    }

    @Override
    public long getNextSmsRemainderTime() {
        // The manager counts seconds and callers expect milliseconds, so 60 becomes 60000. The
        // long multiply cannot overflow int.
        return SmsVerifyManager.getInstance().getCooldownSeconds() * 1000L;
    }

    @Override
    public void getSmsCode(String phoneNum, Callback callback) {
        SmsVerifyManager.getInstance().sendSmsCode(phoneNum, callback);
    }

    @Override
    public void loginWithSmsCode(String phoneNum, String smsCode, Callback callback) {
        SmsVerifyManager.getInstance().verifySmsCode(phoneNum, smsCode, callback);
    }

    @Override
    public boolean isLoginWithSms() {
        // A bound phone is what counts as logged in by SMS.
        return SmsVerifyManager.getInstance().hasBoundPhone();
    }

    @Override
    public String getLoginPhone() {
        return SmsVerifyManager.getInstance().getBoundPhone();
    }
}
