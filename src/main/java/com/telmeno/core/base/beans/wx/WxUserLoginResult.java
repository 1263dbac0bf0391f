/*
 * Mutable holder of the login answer's account fields, with getters and setters only. Strings stay
 * null and the number stays 0 until set.
 */
package com.telmeno.core.base.beans.wx;

/**
 * The SDK account the server created or found for this device (login by device head, WeChat or Alipay).
 */
public class WxUserLoginResult {
    private String userId;
    private String aliUserId;
    private String nickName;
    private String iconUrl;
    private int mustangUserNum;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAliUserId() { return aliUserId; }
    public void setAliUserId(String aliUserId) { this.aliUserId = aliUserId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public int getMustangUserNum() { return mustangUserNum; }
    public void setMustangUserNum(int mustangUserNum) { this.mustangUserNum = mustangUserNum; }

    @Override
    public String toString() {
        // Leaves out iconUrl. A null field prints as the word null, so an account without an
        // Alipay id reads aliUserId=null.
        return "WxUserLoginResult{userId=" + userId + ", aliUserId=" + aliUserId + ", nickName=" + nickName
                + ", mustangUserNum=" + mustangUserNum + "}";
    }
}
