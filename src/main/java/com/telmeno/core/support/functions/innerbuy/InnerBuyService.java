/*
 * Implements the in-app purchase service by passing each call, with its arguments and listeners,
 * unchanged to one InnerBuyImpl. That impl holds the user id and makes the goods, order,
 * order-status and global-user requests, so every result and error comes back through the impl's
 * callbacks. The impl exists only after init, so init must run before any other method is called.
 */
package com.telmeno.core.support.functions.innerbuy;

import android.app.Activity;
import android.app.Application;

import com.telmeno.core.base.services.IInnerBuyService;
import com.telmeno.core.base.services.function.common.CallBackErrorListener;
import com.telmeno.core.base.services.function.common.CallBackListener;

import org.json.JSONArray;

import unnamed.InnerBuyImpl;

/**
 * The SDK's in-app purchase module (registered in ServiceManager under this name): goods, orders, order status,
 * the global user and its phone, all through InnerBuyImpl over the commerce server (CommercePayService).
 */
public class InnerBuyService implements IInnerBuyService {
    /**
     * Null until init runs; every other method dereferences it.
     */
    private InnerBuyImpl impl;

    @Override
    public void init(Application application) {
        // Calling init again replaces the impl, and the user id set on the earlier one is no
        // longer seen by getUserId.
        impl = new InnerBuyImpl(application);
    }

    @Override
    public void setUserId(String userId) {
        impl.setUserId(userId);
    }

    @Override
    public String getUserId() {
        return impl.getUserId();
    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> successListener, CallBackErrorListener failListener) {
        impl.queryCommodityList(successListener, failListener);
    }

    /**
     * Same as the no-argument query, with a commodity id also handed to the impl.
     */
    @Override
    public void queryCommodityList(String commodityID, CallBackListener<JSONArray> successListener, CallBackErrorListener failListener) {
        impl.queryCommodityList(commodityID, successListener, failListener);
    }

    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> successListener, CallBackErrorListener failListener) {
        impl.queryOrderHistoryList(successListener, failListener);
    }

    /**
     * This variant also gives the impl an activity and a series number; the shorter one below
     * passes only the order.
     */
    @Override
    public void orderWithCommodity(Activity activity, int series, OrderConfig order, CallBackListener<OrderResult> successListener, CallBackErrorListener failListener) {
        impl.orderWithCommodity(activity, series, order, successListener, failListener);
    }

    @Override
    public void orderWithCommodity(OrderConfig order, CallBackListener<OrderResult> successListener, CallBackErrorListener failListener) {
        impl.orderWithCommodity(order, successListener, failListener);
    }

    @Override
    public void queryOrderStatus(String orderID, CallBackListener<OrderStatus> successListener, CallBackErrorListener failListener) {
        impl.queryOrderStatus(orderID, successListener, failListener);
    }

    @Override
    public void subscribeCommodityByAlipay(OrderConfig order, CallBackListener<OrderResult> successListener, CallBackErrorListener failListener) {
        impl.subscribeCommodityByAlipay(order, successListener, failListener);
    }

    /**
     * Only a success listener is passed, so a failure gets no callback from this method.
     */
    @Override
    public void getGlobalUser(CallBackListener<GlobalUser> successListener) {
        impl.getGlobalUser(successListener);
    }

    /**
     * The phone number goes to the impl as given; success reports a string.
     */
    @Override
    public void bindPhoneToGlobalUser(String phone, CallBackListener<String> successListener, CallBackErrorListener errorListener) {
        impl.bindPhoneToGlobalUser(phone, successListener, errorListener);
    }
}
