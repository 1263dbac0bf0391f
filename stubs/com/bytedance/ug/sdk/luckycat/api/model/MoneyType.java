// Stand-in for Luckycat (pangrowth) SDK's MoneyType: the currency of a reward.
package com.bytedance.ug.sdk.luckycat.api.model;

public enum MoneyType {
    RMB, GOLD
}
