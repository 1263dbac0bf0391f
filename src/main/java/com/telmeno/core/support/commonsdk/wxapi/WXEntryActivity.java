package com.telmeno.core.support.commonsdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telmeno.core.base.services.IWeChatService;

import unnamed.AppConfig;
import unnamed.LogUtil;
import unnamed.ServiceManager;

/**
 * The SDK's WeChat callback page: WeChat starts it with the answer to a login, share or pay
 * request; it hands the intent to the WeChat API, logs the answer, passes a login answer on to the
 * WeChat login service and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId, false);
        // The launching intent is handled here; intents that arrive while this instance exists
        // come through onNewIntent.
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes getIntent return the latest answer, not the first.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            // handleIntent gives false for an intent that is not from WeChat; a thrown exception
            // is treated the same way.
            handled = api.handleIntent(intent, this);
        } catch (RuntimeException e) {
            LogUtil.logInfo("WXEntryActivity: " + e);
        }
        // An intent that is no WeChat answer has nothing to wait for.
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests started by WeChat are not served; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.logInfo("WXEntryActivity onResp type=" + resp.getType() + " errCode=" + resp.errCode);
        // Only login answers are passed on; share and pay answers are only logged.
        if (resp instanceof SendAuth.Resp) {
            IWeChatService service = ServiceManager.getService(IWeChatService.class);
            // onAuthAnswer exists only on WeChatService, so another IWeChatService implementation
            // gets nothing.
            if (service instanceof WeChatService) {
                ((WeChatService) service).onAuthAnswer((SendAuth.Resp) resp);
            }
        }
        // The page closes after every answer, so no empty page is left on screen.
        finish();
    }
}
