/*
 * Declares the purchase service as a module service joined with the in-app purchase functions,
 * plus a fallback for when the module is absent. In DefaultImpl, every query, order and phone
 * binding goes to fail(), which answers the error listener synchronously with code -1 and the
 * NO_SERVICE text; their success listeners are never called. Only getGlobalUser succeeds.
 * EmptyService inherits all of this unchanged.
 */
package com.telmeno.core.base.services;

import android.app.Activity;
import android.app.Application;

import com.telmeno.core.base.services.function.FunctionInnerBuy;
import com.telmeno.core.base.services.function.common.CallBackErrorListener;
import com.telmeno.core.base.services.function.common.CallBackListener;
import com.telmeno.core.base.services.function.common.CommonResp;

import org.json.JSONArray;

import unnamed.ModuleService;

/**
 * In-app purchase service.
 */
public interface IInnerBuyService extends ModuleService, FunctionInnerBuy {

    /** Used when the purchase module is not in the app: offers nothing, every order fails unpaid. */
    class DefaultImpl implements IInnerBuyService {
        private static final String NO_SERVICE = "内购服务不可用";

        /**
         * Kept only in this object's memory. getUserId returns the last setUserId value, or null
         * before any call.
         */
        private String userId;

        @Override
        public void init(Application application) {
        }

        @Override
        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public void queryCommodityList(CallBackListener<JSONArray> successListener, CallBackErrorListener failListener) {
            // Callers that wait only on successListener never hear back, and a null failListener
            // means no callback at all.
            fail(failListener);
        }

        @Override
        public void queryCommodityList(String commodityID, CallBackListener<JSONArray> successListener, CallBackErrorListener failListener) {
            fail(failListener);
        }

        @Override
        public void queryOrderHistoryList(CallBackListener<JSONArray> successListener, CallBackErrorListener failListener) {
            fail(failListener);
        }

        /**
         * The activity, series and order are ignored, and no order is created.
         */
        @Override
        public void orderWithCommodity(Activity activity, int series, OrderConfig order, CallBackListener<OrderResult> successListener, CallBackErrorListener failListener) {
            fail(failListener);
        }

        @Override
        public void orderWithCommodity(OrderConfig order, CallBackListener<OrderResult> successListener, CallBackErrorListener failListener) {
            fail(failListener);
        }

        @Override
        public void queryOrderStatus(String orderID, CallBackListener<OrderStatus> successListener, CallBackErrorListener failListener) {
            fail(failListener);
        }

        @Override
        public void subscribeCommodityByAlipay(OrderConfig order, CallBackListener<OrderResult> successListener, CallBackErrorListener failListener) {
            fail(failListener);
        }

        /** No global user is known: id 0 and an empty phone. */
        @Override
        public void getGlobalUser(CallBackListener<GlobalUser> successListener) {
            // Answers on the calling thread before returning, so code after the call already has
            // the result delivered.
            GlobalUser globalUser = new GlobalUser();
            globalUser.setUserId(0);
            globalUser.setPhone("");
            successListener.onSuccess(globalUser);
        }

        @Override
        public void bindPhoneToGlobalUser(String phone, CallBackListener<String> successListener, CallBackErrorListener errorListener) {
            fail(errorListener);
        }

        /**
         * Shared by each failing method, so all of them report the same code -1 and the same
         * NO_SERVICE text.
         */
        private static void fail(CallBackErrorListener listener) {
            if (listener != null) {
                listener.onError(new CommonResp(-1, NO_SERVICE));
            }
        }
    }

    /** What ServiceManager loads when no implementation class is found. */
    class EmptyService extends DefaultImpl {
    }
}
