package com.telmeno.core.base.beans.ali;

/**
 * Told how an Alipay payment ended.
 */
public interface IAliPayCallBack {
    void paySuccess();

    /**
     * Code -1 is what EmptyService reports when Alipay is absent.
     */
    void payFail(int code, String msg);
}
