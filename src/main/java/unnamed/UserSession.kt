/*
 * Keeps the signed-in user's state in PreferenceStore and republishes changes through live data.
 * Login responses go through saveLoginResponse, which stores the token, the user id, the whole
 * response object and the register type, recomputes the in-memory VIP flag and posts it to
 * vipLiveData. Profile numbers arrive through refreshUserInfo, which hands the response to
 * saveUserInfo to store coins, level, money and experience and post to userInfoLiveData. Most
 * property getters read preferences on every access, so currentUser, hasActiveVip and isVipValid
 * follow the latest saved response, while isFreeUser depends on the private isVip flag.
 */
package unnamed

import android.text.TextUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.DramaUserInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * @desc 用户身份信息，如 未登录，普通用户，VIP用户
 */
object UserSession {
    /**
     * Returns the object itself, giving callers an instance-style access path.
     */
    val instance: UserSession
        get() = this

    /**
     * Mutable source behind vipLiveData; saveLoginResponse is the only place in this object that
     * posts to it.
     */
    private val vipMutableLiveData = UnPeekLiveData<Boolean>()
    /**
     * Mutable source behind userInfoLiveData, posted to only from saveUserInfo.
     */
    private val userInfoMutableLiveData = UnPeekLiveData<DramaUserInfo>()

    /**
     * Exposed under the protected type so callers outside this object observe the value that
     * saveLoginResponse posts.
     */
    val vipLiveData: ProtectedUnPeekLiveData<Boolean>
        get() = vipMutableLiveData
    val userInfoLiveData: ProtectedUnPeekLiveData<DramaUserInfo>
        get() = userInfoMutableLiveData

    /**
     * 非默认注册类型时恒为true，默认注册类型时需已登录且VIP有效
     */
    val isVipValid: Boolean
        get() {
            val user = currentUser
            val registerTypeDefault = isRegisterTypeDefault
            // Example: a stored register type of 2 makes this true even with no saved user, while
            // type 0 needs a saved response whose vip is above zero and whose vipExpireTime is
            // non-empty.
            return (registerTypeDefault && user != null && hasActiveVip()) || !registerTypeDefault
        }

    /**
     * 查询VIP全屏页试用标记，请求失败时返回本地缓存的标记
     */
    suspend fun fetchVipFullPageTrial(): Boolean = suspendCoroutine { continuation ->
        val lastUpdateVipFullPageOutOfTrialMark =
            PreferenceStore.getInt("key_last_update_vip_full_page_out_of_trial_mark", -1)
        // This fallback is returned both when today's check is already recorded and when the
        // request fails.
        val vipFullPageOutOfTrialMark =
            PreferenceStore.getBoolean("key_vip_full_page_out_of_trial_mark", false)
        // 优化：若当日已拉取过服务端接口，无须再请求
        if (lastUpdateVipFullPageOutOfTrialMark == DateTimeUtils.getCurrentDayOfYear()) {
            continuation.resume(vipFullPageOutOfTrialMark)
            return@suspendCoroutine
        }

        // The continuation is resumed either from the success callback or from the error consumer
        // below.
        RetrofitHelper.postJsonObject(
            "nice-finevideo-service/api/user_work/checkShowVip", BaseRequestData(),
            object : HttpCallback<HttpResult<Boolean>>() {
                override fun onSuccess(result: HttpResult<Boolean>) {
                    val isOutOfTrialPageVipFullPage = result.data
                    // The fresh value replaces the stored fallback whether it is true or false.
                    PreferenceStore.putBoolean(
                        "key_vip_full_page_out_of_trial_mark",
                        isOutOfTrialPageVipFullPage
                    )
                    if (isOutOfTrialPageVipFullPage) {
                        // 仅当标记为true时才记录数据获取日期
                        PreferenceStore.putInt(
                            "key_last_update_vip_full_page_out_of_trial_mark",
                            DateTimeUtils.getCurrentDayOfYear()
                        )
                    }
                    continuation.resume(isOutOfTrialPageVipFullPage)
                }

            },
            Consumer { onError ->
                continuation.resume(vipFullPageOutOfTrialMark)
            })
    }

    /**
     * True only when a saved login response exists with vip above zero and a non-empty
     * vipExpireTime; it checks only that the expiry text is present.
     */
    fun hasActiveVip(): Boolean {
        val user = currentUser
        return user != null && (user.vip > 0) && !TextUtils.isEmpty(user.vipExpireTime)
    }

    /**
     * In-memory VIP flag read by isFreeUser; it starts false and is changed only by
     * refreshVipState and saveLoginResponse, so it stays false after process start until one of
     * them runs.
     */
    private var isVip = false
    /**
     * Null input is ignored; otherwise the profile numbers are copied to preferences first and the
     * same object is then posted to userInfoLiveData.
     */
    fun saveUserInfo(dramaUserInfo: DramaUserInfo?) {
        if (dramaUserInfo == null) {
            return
        }
        val dramaUserInfoEntity = dramaUserInfo
        PreferenceStore.putInt("key_user_coin", dramaUserInfoEntity.userCoin)
        PreferenceStore.putInt("key_user_level", dramaUserInfoEntity.userLevel)
        PreferenceStore.putDouble("key_user_money", dramaUserInfoEntity.userMoney)
        PreferenceStore.putInt("key_user_next_level", dramaUserInfoEntity.nextLevel)
        PreferenceStore.putInt("key_user_experience", dramaUserInfoEntity.userExperience)
        // This key matches nextLevelExperienceKey character for character, including the space.
        PreferenceStore.putInt(
            "key_user_next experience",
            dramaUserInfoEntity.nextLevelExperience
        )
        // 通知使用代码
        userInfoMutableLiveData.postValue(dramaUserInfo)
    }

    /**
     * 刷新用户信息：加密请求dramauser/getUserInfo，成功后经saveUserInfo存储并通知userInfoLiveData
     */
    fun refreshUserInfo(): Disposable? {
        // Only the success callback saves anything, and a response with null data reaches
        // saveUserInfo, which returns without storing or posting; the Disposable from
        // postEncryptedJson is handed back to the caller.
        return RetrofitHelper.postEncryptedJson(
            "nice-playlet-service/api/dramauser/getUserInfo", BaseRequestData(),
            object : HttpCallback<HttpResult<DramaUserInfo>>() {
                override fun onSuccess(data: HttpResult<DramaUserInfo>) {
                    saveUserInfo(data.data)
                }
            })
    }

    /**
     * Recomputes isVip from the stored response without posting to vipLiveData; if nothing of type
     * LoginResponse is stored, the previous flag is kept.
     */
    fun refreshVipState() {
        val dramaLoginResponseEntity = PreferenceStore.getObject("KEY_CURRENT_USER")
        if (dramaLoginResponseEntity != null && dramaLoginResponseEntity is LoginResponse) {
            this.isVip =
                (dramaLoginResponseEntity.vip > 0) && !TextUtils.isEmpty(dramaLoginResponseEntity.vipExpireTime)
        }
    }

    /**
     * Null input is ignored. With both flags false, the token and user id already in preferences
     * are written back and the response's own values are not used; for example,
     * saveLoginResponse(resp, useResponseToken = true) stores resp.accessToken but keeps the
     * previously saved user id.
     */
    fun saveLoginResponse(
        dramaLoginResponseEntity: LoginResponse?,
        useResponseToken: Boolean = false,
        useResponseUserId: Boolean = false
    ) {
        if (dramaLoginResponseEntity == null) {
            return
        }

        val token = if (useResponseToken)
            dramaLoginResponseEntity.accessToken
        else
            PreferenceStore.getString(AppConfig.userTokenKey)
        // A null token from either source leaves the stored token unchanged.
        if (token != null) {
            PreferenceStore.putString(AppConfig.userTokenKey, token)
        }
        val userId: String? = if (useResponseUserId)
            dramaLoginResponseEntity.userId
        else
            PreferenceStore.getString(AppConfig.currentUserIdKey)
        // The id is pushed to SceneAdSdk and to its inner buy service only when it is non-null.
        if (userId != null) {
            PreferenceStore.putString(AppConfig.currentUserIdKey, userId)
            SceneAdSdk.updateUserId(userId)
            //更新uid
            SceneAdSdk.getInnerBuyService().userId = userId
        }
        // isVip is assigned before the post, so observers and isFreeUser see the same value.
        isVip =
            dramaLoginResponseEntity.vip > 0 && !TextUtils.isEmpty(dramaLoginResponseEntity.vipExpireTime)
        vipMutableLiveData.postValue(isVip)
        // Storing the response makes it the source for currentUser, hasActiveVip and isVipValid.
        PreferenceStore.putObject("KEY_CURRENT_USER", dramaLoginResponseEntity)
        PreferenceStore.putBoolean("is_first_login", false)
        // A register type of 0 stored here makes isRegisterTypeDefault true.
        PreferenceStore.putInt(
            "KEY_REGISTER_TYPE",
            dramaLoginResponseEntity.registerType
        )
        // The event is posted last, after every preference write, so a receiver that reads
        // preferences sees the new login.
        EventBus2.getDefault().post(Event(10032, ""))
    }

    /**
     * Writes the flag that isNewUser reads; isNewUser treats the user as new until this flag has
     * been written.
     */
    private fun setNiceIsNewUser(isNewUser: Boolean) {
        PreferenceStore.putBoolean("niceIsNewUser", isNewUser)
    }

    /**
     * Defaults to 0 when nothing is saved; saveUserInfo writes the same key.
     */
    var userCoin: Int
        get() = PreferenceStore.getInt("key_user_coin", 0)
        set(userCoin) {
            PreferenceStore.putInt("key_user_coin", userCoin)
        }


    /**
     * False in SDK debug mode even for non-VIP users, and false for VIPs; it uses the isVip flag,
     * not the saved response.
     */
    val isFreeUser: Boolean
        get() = !SceneAdSdk.isDebugMode() && !this.isVip


    val isNewUser: Boolean
        get() = PreferenceStore.getBoolean("niceIsNewUser", true)

    var signTotal: Int
        get() = PreferenceStore.getInt("key_sign_total", 0)
        set(signTotal) {
            PreferenceStore.putInt("key_sign_total", signTotal)
        }

    /** Stores the value won by the latest sign-in (WithDrawViewModel.signIn). */
    fun updateSignValue(signValue: Double) {
        PreferenceStore.putDouble("key_sign_value", signValue)
    }

    var userMoney: Double
        /**
         * @return 用户余额
         */
        get() = PreferenceStore.getDouble("key_user_money", 0.0)
        set(userMoney) {
            PreferenceStore.putDouble("key_user_money", userMoney)
        }

    /**
     * Plain in-memory field, never persisted, so it resets to 0.0 on each process start.
     */
    var cachedMoney = 0.0//缓存的余额

    var userLevel: Int
        get() = PreferenceStore.getInt("key_user_level", 0)
        set(userLevel) {
            PreferenceStore.putInt("key_user_level", userLevel)
        }

    /**
     * 下一等级
     */
    private const val nextLevelKey: String = "key_user_next_level"

    private const val userIdeaKey: String = "key_user_idea"

    /**
     * 距离下一等级
     */
    private const val nextLevelExperienceKey: String = "key_user_next experience"

    /**
     * 总签到次数
     */
    private const val signTotalKey: String = "key_sign_total"

    /**
     * 钱
     */
    private const val userMoneyKey: String = "key_user_money"

    /**
     * 等级
     */
    private const val userLevelKey: String = "key_user_level"

    /**
     * 金币
     */
    private const val userCoinKey: String = "key_user_coin"

    /**
     * 经验
     */
    private const val userExperienceKey: String = "key_user_experience"


    /**
     * Reads the stored object on every access; anything stored under the key that is not a
     * LoginResponse yields null.
     */
    val currentUser: LoginResponse?
        get() {
            val ret = PreferenceStore.getObject("KEY_CURRENT_USER")
            if (ret != null && ret is LoginResponse) {
                return ret
            }
            return null
        }


    /**
     * Returns whatever is stored under currentUserIdKey; saveLoginResponse writes that key only
     * for non-null ids.
     */
    val currentUserId: String
        get() = PreferenceStore.getString(AppConfig.currentUserIdKey)

    /**
     * Compares the stored int with 0, so the result before any login is saved depends on
     * PreferenceStore's default for a missing key.
     */
    val isRegisterTypeDefault: Boolean
        get() = PreferenceStore.getInt("KEY_REGISTER_TYPE") == 0
}
