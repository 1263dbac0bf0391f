/*
 * Pairs an Int status code and message with a CheckUserFaceData payload.
 */
package com.quaronia.finevideo.mvp.model.bean

data class CheckUserFaceResp(
    val code: Int,
    val `data`: CheckUserFaceData,
    val message: String
)
