package com.telmeno.core.base.services.function.common;

/**
 * Receives the result of an SDK function call that succeeded.
 */
public interface CallBackListener<T> {
    /**
     * t is the call's result, typed by the function that was called.
     */
    void onSuccess(T t);
}
