/*
 * Declares the SDK's in-app purchase contract: listing commodities, placing an order (with or
 * without an Activity and a payment series), checking an order's state and past orders, an Alipay
 * subscription, and reading or binding the cross-app user. Each call hands its result to a
 * CallBackListener typed by the result and its failure, as a CommonResp, to a
 * CallBackErrorListener, except getGlobalUser, which takes only a success listener. The nested
 * classes are plain value holders for what goes in (OrderConfig) and what comes back (OrderResult,
 * OrderStatus, GlobalUser).
 */
package com.telmeno.core.base.services.function;

import android.app.Activity;

import com.telmeno.core.base.services.function.common.CallBackErrorListener;
import com.telmeno.core.base.services.function.common.CallBackListener;

import org.json.JSONArray;

/**
 * In-app purchase functions (commodities, orders) of the SDK.
 */
public interface FunctionInnerBuy {
    /** The app's user the purchases belong to. */
    void setUserId(String userId);

    /**
     * Returns the id last given to setUserId; what it gives before any set is up to the
     * implementation.
     */
    String getUserId();

    void queryCommodityList(CallBackListener<JSONArray> successListener, CallBackErrorListener failListener);

    /**
     * Same query narrowed by a commodity id; the overload above takes no id.
     */
    void queryCommodityList(String commodityID, CallBackListener<JSONArray> successListener, CallBackErrorListener failListener);

    void queryOrderHistoryList(CallBackListener<JSONArray> successListener, CallBackErrorListener failListener);

    /** series: 0 default (WeChat), 1 WeChat, 2 Alipay. */
    void orderWithCommodity(Activity activity, int series, OrderConfig order, CallBackListener<OrderResult> successListener, CallBackErrorListener failListener);

    /**
     * Overload with no Activity and no series, so the payment channel is left to the
     * implementation.
     */
    void orderWithCommodity(OrderConfig order, CallBackListener<OrderResult> successListener, CallBackErrorListener failListener);

    void queryOrderStatus(String orderID, CallBackListener<OrderStatus> successListener, CallBackErrorListener failListener);

    void subscribeCommodityByAlipay(OrderConfig order, CallBackListener<OrderResult> successListener, CallBackErrorListener failListener);

    /**
     * There is no error listener here, so a failed lookup has no channel back to the caller.
     */
    void getGlobalUser(CallBackListener<GlobalUser> successListener);

    void bindPhoneToGlobalUser(String phone, CallBackListener<String> successListener, CallBackErrorListener errorListener);

    /** What is ordered: the commodity, how many, and extra data passed on to the order. */
    class OrderConfig {
        private String commodityID;
        /**
         * Starts at 1, so an order built without setCommodityNum asks for a single unit.
         */
        private int commodityNum = 1;
        /**
         * Carried as given; nothing in this class checks its format.
         */
        private String extra;

        public String getCommodityID() {
            return commodityID;
        }

        public void setCommodityID(String commodityID) {
            this.commodityID = commodityID;
        }

        public int getCommodityNum() {
            return commodityNum;
        }

        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    /** The order a payment was made for. */
    class OrderResult {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /** An order's state as the server reports it. */
    class OrderStatus {
        private String orderId;
        /**
         * Raw code from the server; its values are not interpreted anywhere in this file.
         */
        private int status;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /** The user across the maker's apps; id 0 when unknown. */
    class GlobalUser {
        /**
         * A long, unlike the String id of setUserId, so the two ids are not interchangeable.
         */
        private long userId;
        private String phone;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
