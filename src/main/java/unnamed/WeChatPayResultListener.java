/*
 * Bridges the WeChat payment result callback into the purchase flow. Success delivers an
 * OrderResult carrying the captured order id, and failure forwards the code and message. Either
 * way the outcome is tracked through trackPayCallback.
 */
package unnamed;

import com.telmeno.core.base.services.function.FunctionInnerBuy;
import com.telmeno.core.base.services.function.common.CommonResp;

class WeChatPayResultListener implements PayCallback {
    final OrderResponseHandler handler;
    final String orderId;

    WeChatPayResultListener(OrderResponseHandler handler, String orderId) {
        this.handler = handler;
        this.orderId = orderId;
    }

    @Override
    public void paySuccess() {
        FunctionInnerBuy.OrderResult orderResult = new FunctionInnerBuy.OrderResult();
        orderResult.setOrderId(orderId);
        handler.listener.onSuccess(orderResult);
        // A success is tracked as code 200 with an empty message.
        handler.innerBuy.trackPayCallback(orderId,handler.payType,200,"");
    }

    @Override
    public void payFail(int code, String msg) {
        handler.errorListener.onError(new CommonResp(code, msg));
        handler.innerBuy.trackPayCallback(orderId,handler.payType,code,msg);
    }
}
