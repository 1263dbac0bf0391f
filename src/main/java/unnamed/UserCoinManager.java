/*
 * Process-wide holder of the latest UserInfoBean, refreshed by network calls through
 * UserNetController. refreshUserInfo, requestCoins and postCoinAction each post a start CoinEvent.
 * On success they parse the JSON body with fastjson, store it and post a success event; on failure
 * they post an error event. postCoinAction also reports to its callback on the UI thread.
 * fetchUserInfo stores its result but reports only through its callback, while loadUserCoinInfo
 * sends its own GET request and neither stores the result nor posts events.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telmeno.core.base.common.account.CoinBean;
import com.telmeno.core.base.common.account.UserInfoBean;
import com.telmeno.core.coin.controller.UserNetController;

import org.json.JSONObject;

public class UserCoinManager {
    /**
     * Shared between network callbacks and getUserInfo(); writers and readers both lock on
     * CoinBean.class.
     */
    private volatile UserInfoBean userInfo;
    private static UserCoinManager instance;

    private Context appContext;
    private UserNetController netController;

    private UserCoinManager(Context context) {
        appContext = context.getApplicationContext();
        netController = new UserNetController(appContext);
    }

    /**
     * Double-checked creation. Only the context from the first call is used, and only its
     * application context is kept, so ctx arguments on later calls are ignored.
     */
    public static UserCoinManager getInstance(Context ctx) {
        if (null == instance) {
            synchronized (UserCoinManager.class) {
                if (null == instance) {
                    instance = new UserCoinManager(ctx);
                }
            }
        }
        return instance;
    }

    private static void onUserInfoError(VolleyError error) {
        AppEventBus.getDefault().post(new CoinEvent(3));
    }

    private void handleUserInfo(ResultCallback2<UserInfoBean> callback,
                                JSONObject response){
        // Stores the bean before notifying, so getUserInfo() already returns it when the callback
        // runs.
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        CallbackUtils.notifySuccess(callback, userInfoBean);
    }
    private void handleCoinEvent(JSONObject response){
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        AppEventBus.getDefault().post(new CoinEvent(
                2
                , userInfoBean));
    }

    private static void onCoinError(VolleyError error) {
        AppEventBus.getDefault().post(new CoinEvent(23));
    }

    private static void handleError(CoinActionCallback callback,
                                    VolleyError error){
        AppEventBus.getDefault().post(new CoinEvent(
                13, error.getMessage()));
        if(null != callback){
            // The callback is invoked only on the UI thread, after the failure event has already
            // been posted.
            TaskRunner.runInUiThread(() -> callFail(callback, error));
        }
    }

    private static void callFail(CoinActionCallback callback,
                                 VolleyError error) {
        callback.onFail(error.getMessage());
    }

    private void handleCoinResult(CoinActionCallback callback,
                                  JSONObject response){
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        AppEventBus.getDefault().post(new CoinEvent(
                12
                , userInfoBean));
        if(null != callback){
            TaskRunner.runInUiThread(() -> callSuccess(callback, userInfoBean));
        }
    }

    private void handleCoinUpdate(JSONObject response){
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        AppEventBus.getDefault().post(new CoinEvent(
                22
                , userInfoBean));
    }

    private static void callSuccess(CoinActionCallback callback, UserInfoBean userInfoBean) {
        callback.onSuccess(userInfoBean);
    }

    private static void notifyCoinFailure(ResultCallback2<UserInfoBean> callback,
                                          VolleyError error) {
        CallbackUtils.notifyFailure(callback, error.getMessage());
    }


    private static void notifyUserInfoFailure(ResultCallback2<UserInfoBean> callback,
                                              VolleyError error) {
        CallbackUtils.notifyFailure(callback, error.getMessage());
    }

    private static void notifyUserInfo(ResultCallback2<UserInfoBean> callback,
                                       JSONObject response){
        CallbackUtils.notifySuccess(callback
                , JSON.parseObject(response.toString(), UserInfoBean.class));
    }


    private void saveUserInfo(UserInfoBean info) {
        // A null parse result leaves the previously stored info in place.
        if (info != null) {
            synchronized (CoinBean.class) {
                this.userInfo = info;
            }
        }
    }

    /**
     * 请求当前用户信息并保存, 结果通过事件发出
     * @see #fetchUserInfo(ResultCallback2)
     * @see #postCoinAction(int, int, String, CoinActionCallback)
     */
    public void refreshUserInfo() {
        // Code 1 marks the start; the response handler posts 2 with the parsed bean, and the error
        // handler posts 3.
        AppEventBus.getDefault().post(new CoinEvent(1));
        netController.getUserInfo(
                response -> handleCoinEvent(response),
                error -> onUserInfoError(error));
    }

    /**
     * 请求更新数据并保存, 结果通过事件发出
     * @see #fetchUserInfo(ResultCallback2)
     * @see #postCoinAction(int, int, String, CoinActionCallback)
     */
    public void requestCoins(int category, int action, String actionPrice) {
        // Codes 21, 22 and 23 mark the start, success with the bean, and failure of this update
        // call.
        AppEventBus.getDefault().post(new CoinEvent(21));
        netController.updateCoin(category, action, actionPrice, response ->
                        handleCoinUpdate(response),
                error -> onCoinError(error));
    }

    /**
     * 获取用户信息并保存, 结果通过callback返回
     * @see #postCoinAction(int, int, String, CoinActionCallback)
     */
    public void fetchUserInfo(final ResultCallback2<UserInfoBean> callback) {
        // No CoinEvent is posted on either path, and failures reach the callback with the Volley
        // error message.
        netController.getUserInfo(
                response -> handleUserInfo(callback, response),
                error -> notifyCoinFailure(callback, error));
    }

    /**
     * 操作成功时通过callback返回更新后的用户信息
     */
    public void postCoinAction(int category, int action, String actionPrice, final CoinActionCallback callback) {
        // Codes 11, 12 and 13 mark the start, success and failure. Code 13 carries the error
        // message and is posted even when the callback is null.
        AppEventBus.getDefault().post(new CoinEvent(11));
        netController.addCoin(category, action, actionPrice,
                response -> handleCoinResult(callback, response),
                error -> handleError(callback, error));
    }

    /**
     * Returns null until a successful response has been stored.
     */
    public UserInfoBean getUserInfo() {
        synchronized (CoinBean.class) {
            return userInfo;
        }
    }

    public void loadUserCoinInfo(final ResultCallback2<UserInfoBean> callback) {
        JSONObject jsonRequest = new JSONObject();
        // The empty JSON object is sent as the request data. Success and failure both go only to
        // the callback, and the parsed bean is not saved, so getUserInfo() stays unchanged.
        NetRequest2.newBuilder(appContext)
                .setMethod(Request.Method.GET)
                .setRequestData(jsonRequest)
                .setUrl(ApiUrlHelper.appendRandomParam(ApiUrlHelper.getHost(), "scenead_core_service", "/api/userCoin/getUserCoinInfo?isCreate=0"))
                .setSuccessListener(response -> notifyUserInfo(callback, response))
                .setErrorListener(error -> notifyUserInfoFailure(callback, error))
                .build()
                .send();
    }
}
