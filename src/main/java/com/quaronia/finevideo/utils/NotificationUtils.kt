package com.quaronia.finevideo.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Notifications of the app; isNotificationEnabled tells whether the user allows them in system settings.
 */
class NotificationUtils(private val context: Context) {

    companion object {
        @JvmStatic
        fun isNotificationEnabled(context: Context): Boolean =
            NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
