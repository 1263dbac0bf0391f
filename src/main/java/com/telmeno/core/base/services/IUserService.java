package com.telmeno.core.base.services;

import android.app.Application;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;

import unnamed.DeviceLoginListener;
import unnamed.ModuleService;

/**
 * The SDK's account service: the account of this device and its login.
 */
public interface IUserService extends ModuleService {
    void registerDeviceLoginListener(DeviceLoginListener listener);

    /** The logged-in account, or null when there is none. */
    WxUserLoginResult getWxUserInfo();

    /** When the user was attributed, in ms; 0 when unknown. */
    long getUserAttributionTime();

    /** Creates or finds the account of this device from the request head. */
    void loginByAdHead(Response.Listener listener, Response.ErrorListener errorListener);

    /** What ServiceManager loads when no implementation class is found: no account, logins fail. */
    class EmptyService implements IUserService {
        @Override
        public void init(Application application) {
        }

        /**
         * Listeners are dropped and never called.
         */
        @Override
        public void registerDeviceLoginListener(DeviceLoginListener listener) {
        }

        @Override
        public WxUserLoginResult getWxUserInfo() {
            // Callers must handle null; with this service there is never an account.
            return null;
        }

        @Override
        public long getUserAttributionTime() {
            return 0;
        }

        @Override
        public void loginByAdHead(Response.Listener listener, Response.ErrorListener errorListener) {
            // The error is a plain VolleyError, not StarbabaServerError, so it carries no server
            // code; the success listener is never called.
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError("用户服务不可用"));
            }
        }
    }
}
