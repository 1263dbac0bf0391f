package com.quaronia.finevideo.mvp.model

import androidx.annotation.Keep

/**
 * Value of an app config key (sys/config), parsed from its JSON: the VIP pop-up switch with the
 * channel/version pairs it is inverted for, the share path and the integral rule date.
 */
@Keep
data class NewConfig(
    val vipAlert: Boolean = false,
    val ignore: List<Ignore>? = null,
    val sharePath: String? = null,
    val date: String? = null
) {
    @Keep
    data class Ignore(val channel: Any? = null, val versionCode: Int = 0)
}
