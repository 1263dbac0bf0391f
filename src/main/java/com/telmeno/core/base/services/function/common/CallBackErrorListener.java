package com.telmeno.core.base.services.function.common;

/**
 * Receives the code and message of an SDK function call that failed.
 */
public interface CallBackErrorListener {
    /**
     * resp holds the code and message; dealByVolleyError shows how network failures map to it.
     */
    void onError(CommonResp resp);
}
