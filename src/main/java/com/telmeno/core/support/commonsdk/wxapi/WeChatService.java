package com.telmeno.core.support.commonsdk.wxapi;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.IWeChatService;
import com.telmeno.core.common.UserService;

import unnamed.AdLog;
import unnamed.AppConfig;
import unnamed.PayCallback;
import unnamed.ServiceManager;

/**
 * WeChat login through the WeChat OpenSDK: asks WeChat for an authorisation (SendAuth), and when
 * WXEntryActivity hands back WeChat's answer, logs the code in at the SDK server (UserService). The
 * answer goes to the callback of the login that asked, else to the web login callback; a refusal, a
 * missing WeChat or a failed login gives null.
 */
public class WeChatService implements IWeChatService {
    private static final String TAG = "xmscenesdk_WECHAT";
    private static final String SCOPE = "snsapi_userinfo";

    private Application application;
    private IWxCallback webLoginCallback;
    private IWxCallback pendingCallback;
    private String pendingState;

    @Override
    public void init(Application application) {
        this.application = application;
    }

    @Override
    public void setWebWxLoginCallback(IWxCallback callback) {
        webLoginCallback = callback;
    }

    /** type tells apart what the login is for; it travels in the request's state and comes back with the answer. */
    @Override
    public void callWxLoginAuthorize(Context context, int type, IWxCallback callback) {
        // A null context falls back to the application from init.
        Context ctx = context != null ? context : application;
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, AppConfig.wechatAppId, true);
        // The app is registered on every call before the WeChat check.
        api.registerApp(AppConfig.wechatAppId);
        if (!api.isWXAppInstalled()) {
            AdLog.w(TAG, "未安装微信");
            // With WeChat missing, the callback gets null at once and any pending request stays as
            // it was.
            deliver(callback, null);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        // For example, type 2 gives "wx_login_2_" plus the current milliseconds, so each request
        // has its own state.
        req.state = "wx_login_" + type + "_" + System.currentTimeMillis();
        // A new request replaces the pending one, and the earlier callback is never answered.
        synchronized (this) {
            pendingCallback = callback;
            pendingState = req.state;
        }
        if (!api.sendReq(req)) {
            AdLog.w(TAG, "微信授权请求发送失败");
            // A send that fails runs the same path as a refusal, so the pending request is cleared
            // and the callback gets null.
            onAuthAnswer(null);
        }
    }

    /** WeChat's answer to an authorisation, from WXEntryActivity; null when the request never left. */
    public void onAuthAnswer(SendAuth.Resp resp) {
        IWxCallback callback;
        synchronized (this) {
            // An answer to another request is ignored and the pending request stays. With nothing
            // pending, any answer is accepted.
            if (resp != null && pendingState != null && !pendingState.equals(resp.state)) {
                AdLog.w(TAG, "微信授权应答与请求不符");
                return;
            }
            // With nothing pending, the answer goes to the web login callback, which is kept for
            // later answers.
            callback = pendingCallback != null ? pendingCallback : webLoginCallback;
            // Cleared before the server login, so a repeated answer cannot reach the same
            // callback.
            pendingCallback = null;
            pendingState = null;
        }
        // Refusals, cancels and answers without a code all give null.
        if (resp == null || resp.errCode != BaseResp.ErrCode.ERR_OK || resp.code == null) {
            AdLog.w(TAG, "微信授权失败: " + (resp == null ? "未发出" : resp.errCode + " " + resp.errStr));
            deliver(callback, null);
            return;
        }
        IUserService userService = ServiceManager.getService(IUserService.class);
        // loginByWxCode exists only on UserService; any other implementation gives null.
        if (!(userService instanceof UserService)) {
            deliver(callback, null);
            return;
        }
        ((UserService) userService).loginByWxCode(resp.code,
                result -> deliver(callback, (WxUserLoginResult) result),
                error -> deliver(callback, null));
    }

    private static void deliver(IWxCallback callback, WxUserLoginResult result) {
        if (callback != null) {
            callback.loginCallback(result);
        }
    }

    /** No WeChat pay in this build: the order stays unpaid. */
    @Override
    public void pay(Application application, String orderData, PayCallback callback) {
        // Every call fails with code -1.
        if (callback != null) {
            callback.payFail(-1, "微信支付服务不可用");
        }
    }
}
