/*
 * Parses the activation answer envelope into public fields in a single pass. Fields missing from
 * the JSON keep Java defaults or the given fallbacks, so callers must check code before trusting
 * the data fields.
 */
package com.telmeno.core.deviceActivate;

import org.json.JSONObject;

/**
 * The SDK server's answer to a device activation: the attribution (campaign channel, organic or not), the
 * service-stop notice and the account's logout state.
 */
public class DeviceActivateBean {
    /**
     * -1 when the answer has no code, which callers treat as a failure since only 200 counts.
     */
    public int code;
    public String msg;
    public String activityChannel;
    public boolean isNatureChannel;
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;
    public boolean isCancelAccount;
    public boolean isCanCancel;
    /**
     * Boxed so that null means the key was absent, distinct from a time of 0.
     */
    public Long applyCancelTime;

    /** Reads the answer envelope {code, msg, data:{...}}. */
    public static DeviceActivateBean fromJson(JSONObject json) {
        DeviceActivateBean bean = new DeviceActivateBean();
        bean.code = json.optInt("code", -1);
        bean.msg = json.optString("msg", null);
        JSONObject data = json.optJSONObject("data");
        // Without a data object, every data field keeps its default: false, or null.
        if (data != null) {
            bean.activityChannel = data.optString("activityChannel", null);
            bean.isNatureChannel = data.optBoolean("isNatureChannel", false);
            bean.isShowNotice = data.optBoolean("isShowNotice", false);
            bean.noticeTitle = data.optString("noticeTitle", null);
            bean.noticeContent = data.optString("noticeContent", null);
            bean.isCancelAccount = data.optBoolean("isCancelAccount", false);
            bean.isCanCancel = data.optBoolean("isCanCancel", false);
            // The has check keeps null for a missing key; a present but non-numeric value gives 0
            // from optLong.
            bean.applyCancelTime = data.has("applyCancelTime") ? data.optLong("applyCancelTime") : null;
        }
        return bean;
    }

    @Override
    public String toString() {
        // Leaves out the notice texts and cancel fields, so logs show the attribution without
        // them.
        return "DeviceActivateBean{code=" + code + ", activityChannel=" + activityChannel + ", isNatureChannel="
                + isNatureChannel + ", isShowNotice=" + isShowNotice + ", isCancelAccount=" + isCancelAccount + "}";
    }
}
