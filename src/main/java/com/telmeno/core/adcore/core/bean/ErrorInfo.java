/*
 * Carries the code and message of a failure, readable through public fields or getters; toString
 * puts the message in single quotes.
 */
package com.telmeno.core.adcore.core.bean;

/**
 * Code and message of an ad failure.
 */
public class ErrorInfo {
    /**
     * Both fields are public and not final, so any holder can change them after construction.
     */
    public int code;
    public String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + ", message='" + message + "'}";
    }
}
