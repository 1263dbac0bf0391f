package com.telmeno.core.base.services;

import android.app.Application;
import android.content.Context;

import com.telmeno.core.base.beans.wx.IWxCallback;

import unnamed.ModuleService;

/**
 * WeChat login service.
 */
public interface IWeChatService extends ModuleService {
    void setWebWxLoginCallback(IWxCallback callback);

    void callWxLoginAuthorize(Context context, int type, IWxCallback callback);

    /** What ServiceManager loads when no implementation class is found: the login fails. */
    class EmptyService implements IWeChatService {
        @Override
        public void init(Application application) {
        }

        @Override
        public void setWebWxLoginCallback(IWxCallback callback) {
        }

        @Override
        public void callWxLoginAuthorize(Context context, int type, IWxCallback callback) {
            if (callback != null) {
                callback.loginCallback(null);
            }
        }
    }
}
