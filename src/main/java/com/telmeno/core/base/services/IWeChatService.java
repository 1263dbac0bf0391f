package com.telmeno.core.base.services;

import android.app.Application;
import android.content.Context;

import com.telmeno.core.base.beans.wx.IWxCallback;

import unnamed.PayCallback;

import unnamed.ModuleService;

/**
 * WeChat login service.
 */
public interface IWeChatService extends ModuleService {
    void setWebWxLoginCallback(IWxCallback callback);

    void callWxLoginAuthorize(Context context, int type, IWxCallback callback);

    /** Pays the signed order data through WeChat; the callback is told how the payment ended. */
    void pay(Application application, String orderData, PayCallback callback);

    /** What ServiceManager loads when no implementation class is found: the login fails. */
    class EmptyService implements IWeChatService {
        /**
         * Reports payFail with -1, as the Alipay EmptyService does.
         */
        @Override
        public void pay(Application application, String orderData, PayCallback callback) {
            // No WeChat pay: the order stays unpaid.
            if (callback != null) {
                callback.payFail(-1, "微信支付服务不可用");
            }
        }

        @Override
        public void init(Application application) {
        }

        /**
         * A web login callback set here is dropped and never called.
         */
        @Override
        public void setWebWxLoginCallback(IWxCallback callback) {
        }

        @Override
        public void callWxLoginAuthorize(Context context, int type, IWxCallback callback) {
            // A null result is the failure signal IWxCallback defines; no error message comes with
            // it.
            if (callback != null) {
                callback.loginCallback(null);
            }
        }
    }
}
