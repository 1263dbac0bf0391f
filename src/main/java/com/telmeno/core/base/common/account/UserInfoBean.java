/*
 * Mutable holder of the account's id, name, avatar URL and points. Strings stay null and points
 * stay 0 until set.
 */
package com.telmeno.core.base.common.account;

/**
 * The SDK account's user info: id, name, avatar and points.
 */
public class UserInfoBean {
    private String userId;
    private String nickName;
    private String avatarUrl;
    /**
     * An int, so no value tells an unset field apart from an account with zero points.
     */
    private int userPoints;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public int getUserPoints() { return userPoints; }
    public void setUserPoints(int userPoints) { this.userPoints = userPoints; }
}
