package com.telmeno.core.base.services.function.common;

import com.android.volley.VolleyError;

/**
 * The code and message an SDK function call fails with.
 */
public class CommonResp {
    private final int code;
    private final String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A failed request: the HTTP status when the server answered, else -1, with the error's message.
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        // A null error still yields a response with code -1, so callers never get null.
        if (error == null) {
            return new CommonResp(-1, "网络异常");
        }
        // -1 also when no HTTP answer arrived at all.
        int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
        // Falls back to the same default text when the error has no message.
        String msg = error.getMessage() != null ? error.getMessage() : "网络异常";
        return new CommonResp(code, msg);
    }
}
