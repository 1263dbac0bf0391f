package unnamed;

import com.telmeno.core.base.common.account.UserInfoBean;

/**
 * Result of a coin action: the user's info after it, or the failure message.
 */
public interface CoinActionCallback {
    void onSuccess(UserInfoBean userInfo);

    /**
     * Called instead of onSuccess when the action fails.
     */
    void onFail(String message);
}
