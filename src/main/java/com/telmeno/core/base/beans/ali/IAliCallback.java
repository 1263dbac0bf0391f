package com.telmeno.core.base.beans.ali;

/**
 * Answer of an Alipay login authorisation.
 */
public interface IAliCallback {
    void onSuccess(String authCode);

    /**
     * EmptyService calls this at once with a fixed message when Alipay is missing.
     */
    void onFailure(String msg);
}
