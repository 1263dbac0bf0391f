package com.telmeno.core.base.beans.sign;

/**
 * What the sign-in dialog shows: the coins just won and the days signed in a row.
 */
public class SignInDialogBean {
    /**
     * Both fields are plain ints and read 0 until set.
     */
    private int coin;
    private int continuousDay;

    public int getCoin() { return coin; }
    public void setCoin(int coin) { this.coin = coin; }
    public int getContinuousDay() { return continuousDay; }
    public void setContinuousDay(int continuousDay) { this.continuousDay = continuousDay; }
}
