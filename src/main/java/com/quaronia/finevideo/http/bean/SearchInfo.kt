/*
 * Search entry kept from shrinking by @Keep; total defaults to 0 when absent.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

@Keep
data class SearchInfo(
    val coverUrl: String,
    val desc: String,
    val name: String,
    val value: String,
    val total: Int = 0,
)
