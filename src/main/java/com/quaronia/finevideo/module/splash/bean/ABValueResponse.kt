/*
 * Carries one integer from a response; @Keep stops shrinkers renaming it.
 */
package com.quaronia.finevideo.module.splash.bean

import androidx.annotation.Keep

@Keep
data class ABValueResponse(
    val newUserFlowAbValue: Int
)
