/*
 * Stores the user info from a successful response in UserSession, and posts nothing to any
 * LiveData.
 */
package com.quaronia.finevideo.module.main.recommend.vm

import com.quaronia.finevideo.mvp.model.bean.DramaUserInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback
import unnamed.UserSession

class UserInfoCallback : HttpCallback<HttpResult<DramaUserInfo>>() {
    override fun onSuccess(data: HttpResult<DramaUserInfo>) {
        UserSession.saveUserInfo(data.data)
    }
}
