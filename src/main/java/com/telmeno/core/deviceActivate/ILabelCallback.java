package com.telmeno.core.deviceActivate;

/**
 * Answer of a label request: the label's value, or null when it could not be had.
 */
public interface ILabelCallback {
    /**
     * key echoes the requested key, so one callback can serve several requests.
     */
    void onLabel(String key, String value);
}
