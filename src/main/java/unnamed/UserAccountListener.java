/*
 * Receives account events: login with user info, logout, points and coin updates, action messages,
 * and a signal that the user info was refreshed.
 */
package unnamed;

import com.telmeno.core.base.common.account.CoinBean;
import com.telmeno.core.base.common.account.UserInfoBean;

public interface UserAccountListener {
    void onLogin(UserInfoBean userInfo);
    void onLogout();
    void onPointsChanged(int userPoints);
    void onCoinLoaded(CoinBean coinBean);
    void onMessage(String action);
    void onUserInfoRefreshed();
}
