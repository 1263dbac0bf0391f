package com.telmeno.core.base.common.account;

/**
 * The SDK account's coins: the balance and the coins won today.
 */
public class CoinBean {
    /**
     * Both fields read 0 until set, so 0 may also mean not filled in.
     */
    private int userCoin;
    private int todayCoin;

    public int getUserCoin() { return userCoin; }
    public void setUserCoin(int userCoin) { this.userCoin = userCoin; }
    public int getTodayCoin() { return todayCoin; }
    public void setTodayCoin(int todayCoin) { this.todayCoin = todayCoin; }
}
