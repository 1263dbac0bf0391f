package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/**
 * The "userinfo" object of a login answer (LoginData); no field of it is read yet.
 */
@Keep
class UserInfo
