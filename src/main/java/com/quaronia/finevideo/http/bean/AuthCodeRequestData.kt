package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Body of api/authcode: the phone the SMS code is sent to. */
@Keep
class AuthCodeRequestData(val phone: String) : BaseRequestData()
