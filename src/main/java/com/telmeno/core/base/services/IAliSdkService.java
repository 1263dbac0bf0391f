package com.telmeno.core.base.services;

import android.app.Activity;
import android.app.Application;

import com.telmeno.core.base.beans.ali.IAliCallback;

import unnamed.ModuleService;

/**
 * Alipay login service.
 */
public interface IAliSdkService extends ModuleService {
    void callAliLoginAuthorize(Activity activity, boolean needShowHint, IAliCallback callback);

    /** What ServiceManager loads when no implementation class is found: the login fails. */
    class EmptyService implements IAliSdkService {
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
