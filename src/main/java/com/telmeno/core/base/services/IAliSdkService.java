package com.telmeno.core.base.services;

import android.app.Activity;
import android.app.Application;

import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.ali.IAliPayCallBack;

import unnamed.ModuleService;

/**
 * Alipay login service.
 */
public interface IAliSdkService extends ModuleService {
    void callAliLoginAuthorize(Activity activity, boolean needShowHint, IAliCallback callback);

    /** Pays the signed order data through Alipay; the callback is told how the payment ended. */
    void pay(Activity activity, String orderData, String orderId, IAliPayCallBack callback);

    /** Opens the signed subscription (agreement) data in Alipay. */
    void subscribe(Application application, String signData);

    /** What ServiceManager loads when no implementation class is found: the login fails. */
    class EmptyService implements IAliSdkService {
        /**
         * A given callback is called at once, on the calling thread, with code -1.
         */
        @Override
        public void pay(Activity activity, String orderData, String orderId, IAliPayCallBack callback) {
            // No Alipay: the order stays unpaid.
            if (callback != null) {
                callback.payFail(-1, "支付宝服务不可用");
            }
        }

        /**
         * Without Alipay a subscription does nothing and reports nothing back.
         */
        @Override
        public void subscribe(Application application, String signData) {
        }

        @Override
        public void init(Application application) {
        }

        @Override
        public void callAliLoginAuthorize(Activity activity, boolean needShowHint, IAliCallback callback) {
            if (callback != null) {
                callback.onFailure("支付宝服务不可用");
            }
        }
    }
}
