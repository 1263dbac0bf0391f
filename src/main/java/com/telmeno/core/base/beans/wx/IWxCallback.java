package com.telmeno.core.base.beans.wx;

/**
 * Answer of a WeChat login; the result is null when the login failed.
 */
public interface IWxCallback {
    /**
     * A null result means failure; EmptyService sends null when WeChat is missing.
     */
    void loginCallback(WxUserLoginResult result);
}
