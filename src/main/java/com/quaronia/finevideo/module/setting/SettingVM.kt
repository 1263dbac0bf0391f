/*
 * Backs a settings screen: it logs the user out, checks for an app update, reports the cache size
 * and reads an export-resolution preference. Logout and update checks go through RetrofitHelper
 * callbacks and publish results through live data that callers can only observe. Logout depends on
 * login(): after the server confirms logout, local user data is cleared, WeChat authorization is
 * removed and a fresh default login runs before success is posted. checkVersionResponse keeps the
 * last update result next to the live data.
 */
package com.quaronia.finevideo.module.setting

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.LogoutRespone
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.File
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.Event
import unnamed.EventBus2
import unnamed.PreferenceStore
import unnamed.UserSession
import unnamed.HttpCallback

class SettingVM : ViewModel() {
    private val _logoutLiveData = UnPeekLiveData<Boolean>()
    val logoutLiveData: ProtectedUnPeekLiveData<Boolean>
        get() = _logoutLiveData
    private val _versionLiveData = UnPeekLiveData<CheckVersionResponse>()
    val versionLiveData: ProtectedUnPeekLiveData<CheckVersionResponse>
        get() = _versionLiveData
    var checkVersionResponse: CheckVersionResponse? = null
    /**
     * Computed once when the view model is built, from the app cache root directory; no method
     * here recalculates it.
     */
    var cacheSize: Long = FileUtils.getDirSize(File(FileUtils.getAppCacheRoot()))

    fun logout(context: Activity){
        RetrofitHelper.postJsonObject("nice-finevideo-service/api/logout",BaseRequestData(),
            object :HttpCallback<HttpResult<LogoutRespone>>(){
                override fun onSuccess(data: HttpResult<LogoutRespone>){
                    // Runs in viewModelScope because login() suspends. The steps run in order, so
                    // logoutLiveData becomes true only after the re-login has resumed, whether it
                    // succeeded or not, since its result is ignored.
                    viewModelScope.launch {
                        AppContext.instance.clearUserData()
                        UMShareAPI.get(context).deleteOauth(context, SHARE_MEDIA.WEIXIN, null)
                        login()
                        PreferenceStore.put(
                            "KEY_LAST_LONGIN_TYPE",
                            data.data.lastLoginType
                        )
                        _logoutLiveData.postValue(true)
                    }
                }
            },{
                // A failed logout request posts false and leaves local user data and the WeChat
                // authorization untouched.
                _logoutLiveData.postValue(false)
            })
    }

    fun checkVersion(){
        RetrofitHelper.postJsonObject("nice-finevideo-service/api/sys/app/update",
            BaseRequestData(),
            object : HttpCallback<HttpResult<CheckVersionResponse>>() {
                override fun onSuccess(data: HttpResult<CheckVersionResponse>) {
                    // A null payload returns early, so neither the stored field nor the live data
                    // changes.
                    val checkVersionResponse = data.data?:return
                    this@SettingVM.checkVersionResponse = checkVersionResponse
                    _versionLiveData.postValue(checkVersionResponse)
                }
            },{
                // Errors are only printed, and observers receive no value.
                it.printStackTrace()
            }
        )
    }

    // Logs in again with a default request; resumes with whether it succeeded.
    suspend fun login() = suspendCoroutine<Boolean>{ cont->
        RetrofitHelper.postJsonObject(
            "nice-finevideo-service/api/login/", LoginRequest(0)
         ,object : HttpCallback<HttpResult<LoginResponse>>() {
                 override fun onSuccess(data: HttpResult<LoginResponse>){
                     // A null payload resumes with false; the return leaves onSuccess so the
                     // continuation is not resumed a second time.
                     val loginResponse = data.data ?: run {
                         cont.resume(false)
                         return
                     }
                     UserSession.instance.saveLoginResponse(
                         loginResponse, true, true
                     )
                     PreferenceStore.put(
                         "KEY_REGISTER_TYPE",
                         loginResponse.registerType
                     )
                     // The event is posted before resuming true, so its receivers run before
                     // logout continues.
                     EventBus2.getDefault().post(Event<Any>(10002))
                     cont.resume(true)
                 }
             },
            {
                cont.resume(false)
                it.printStackTrace()
            }
        )
    }
    private fun setExport720P(value: Boolean){
        PreferenceStore.put("settingExport720P", value)
    }
    /**
     * Returns true when the preference has never been stored.
     */
    fun isExport720P():Boolean{
        return PreferenceStore.get("settingExport720P",true)
    }
}
