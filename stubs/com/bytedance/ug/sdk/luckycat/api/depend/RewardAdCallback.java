// Stand-in for the LuckyCat SDK's RewardAdCallback: a type of its host-callback interface, no members are called on it.
package com.bytedance.ug.sdk.luckycat.api.depend;

public interface RewardAdCallback {
}
