package com.telmeno.core.base.net;

import com.android.volley.VolleyError;

/**
 * An answer of the SDK's server with a non-zero code: the server's code and message.
 */
public class StarbabaServerError extends VolleyError {
    private int errorCode;
    private String message;

    public StarbabaServerError() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        // Falls back to VolleyError's message when setMessage was never called or was given null.
        return message != null ? message : super.getMessage();
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
