package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/**
 * Update check answer: config is present only when a newer version exists (isUpdateFlag).
 */
@Keep
data class CheckVersionResponse(
    val isUpdateFlag: Boolean,
    val config: Config?
) {
    @Keep
    data class Config(
        val versionName: String?,
        val versionCode: Int,
        val description: String?,
        val forceUpdate: Int,
        val downUrl: String?,
        val apkMd5: String?,
        val size: String?
    )
}
