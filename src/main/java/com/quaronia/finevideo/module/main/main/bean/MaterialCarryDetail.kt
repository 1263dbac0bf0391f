/*
 * Holds one material entry: image, title, redirect target, show and lock state, plus template,
 * classify and tab identifiers.
 */
package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep

@Keep
data class MaterialCarryDetail(
    val img: String?,
    val redirectType: Int,
    val redirectUrl: String?,
    val showState: Int,
    val title: String?,
    val lockType: Int,
    val templateId: String?,
    val classifyId: String?,
    val tabid: Int,
    val templateType: Int,
    val actionType:Int,
)
