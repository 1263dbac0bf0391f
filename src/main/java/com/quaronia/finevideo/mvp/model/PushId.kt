package com.quaronia.finevideo.mvp.model

/**
 * A push message id the app received, kept so that requests and analytics can name the latest push.
 */
data class PushId(val id: String?)
