package unnamed;

import android.os.Bundle;

/**
 * The extra info of a CSJ reward (onRewardArrived's bundle): reward name and amount, the proposed share and the
 * server's error when the reward was not valid.
 */
public class RewardBundleModel {
    /**
     * These key names must match the keys the ad SDK puts in the bundle, exactly.
     */
    public static final String KEY_REWARD_NAME = "reward_extra_key_reward_name";
    public static final String KEY_REWARD_AMOUNT = "reward_extra_key_reward_amount";
    public static final String KEY_REWARD_PROPOSE = "reward_extra_key_reward_propose";
    public static final String KEY_ERROR_CODE = "reward_extra_key_error_code";
    public static final String KEY_ERROR_MSG = "reward_extra_key_error_msg";

    private final Bundle bundle;

    public RewardBundleModel(Bundle bundle) {
        // A null bundle reads as empty, so every getter then returns its default.
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public String getRewardName() {
        return bundle.getString(KEY_REWARD_NAME, "");
    }

    public int getRewardAmount() {
        return bundle.getInt(KEY_REWARD_AMOUNT, 0);
    }

    public float getRewardPropose() {
        // Defaults to 1, unlike the other getters, which default to 0 or an empty string.
        return bundle.getFloat(KEY_REWARD_PROPOSE, 1f);
    }

    public int getServerErrorCode() {
        return bundle.getInt(KEY_ERROR_CODE, 0);
    }

    public String getServerErrorMsg() {
        return bundle.getString(KEY_ERROR_MSG, "");
    }
}
