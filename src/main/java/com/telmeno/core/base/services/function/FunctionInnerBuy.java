package com.telmeno.core.base.services.function;

/**
 * In-app purchase functions (commodities, orders) of the SDK.
 */
public interface FunctionInnerBuy {
    /** The app's user the purchases belong to. */
    void setUserId(String userId);

    String getUserId();
}
