/*
 * Turns the server's order-creation response into a payment launch. It is the Volley success
 * listener for addOrder and holds the caller's listeners, the pay type and the activity. It passes
 * itself to the WeChat or Alipay result listener, which later read those fields to report and
 * track the outcome.
 */
package unnamed;

import android.app.Activity;

import com.telmeno.core.base.services.IAliSdkService;
import com.telmeno.core.base.services.IWeChatService;
import com.telmeno.core.base.services.function.common.CallBackErrorListener;
import com.telmeno.core.base.services.function.common.CallBackListener;
import com.telmeno.core.base.services.function.common.CommonResp;
import com.telmeno.core.encode.AESUtils;

import org.json.JSONObject;

class OrderResponseHandler  implements com.android.volley.Response.Listener {
    final InnerBuyImpl innerBuy;
    final CallBackErrorListener errorListener;
    final int payType;
    final CallBackListener listener;
    final Activity activity;

    OrderResponseHandler(InnerBuyImpl innerBuy,
                         CallBackErrorListener errorListener, int payType, CallBackListener successListener, Activity activity) {
        this.innerBuy = innerBuy;
        this.errorListener = errorListener;
        this.payType = payType;
        this.listener = successListener;
        this.activity = activity;
    }

    public void handleOrderResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            errorListener.onError(new CommonResp(-1, "下单接口无返回"));
            return;
        }
        String orderId = jsonObject.optString("orderId");
        String data = jsonObject.optString("signs");
        long serverUserId = jsonObject.optLong("userId");
        // The server id is stored before decryption, so it is kept even if the payload fails to
        // decrypt; a missing userId is read as 0.
        innerBuy.saveUserId(serverUserId);
        try {
            // Any exception from decryption or from starting the payment becomes code -1. A pay
            // type other than 1 or 2 starts nothing and calls no listener.
            String userData = AESUtils.decrypt(data);
            //1 微信支付，2 支付宝
            if (payType == 1) {
                ServiceManager.getService(IWeChatService.class).pay(innerBuy.application, userData, new WeChatPayResultListener(this, orderId));
            } else if (payType == 2) {
                ServiceManager.getService(IAliSdkService.class).pay(activity, userData, orderId, new AliPayResultListener(this, orderId));
            }
        } catch (Exception e) {
            errorListener.onError(new CommonResp(-1, "下单接口返回订单数据异常"));
        }
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to JSONObject, so a non-null response of another type throws here
        // instead of reaching the error listener.
        handleOrderResponse((JSONObject) response);
    }
}
