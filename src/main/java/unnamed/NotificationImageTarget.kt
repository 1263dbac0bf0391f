package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target of a notification's image: puts the loaded bitmap into the notification's
 * RemoteViews and posts the notification again under the same id so the image shows.
 */
class NotificationImageTarget(
    private val context: Context,
    private val viewId: Int,
    private val remoteViews: RemoteViews,
    private val notification: Notification,
    private val notificationId: Int
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Changing the RemoteViews alone does not update a notification that is already posted;
        // notify has to run again.
        remoteViews.setImageViewBitmap(viewId, resource)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The same id replaces the earlier notification instead of adding a second one.
        manager.notify(notificationId, notification)
    }

    /**
     * Left empty; the image view keeps the bitmap that was set.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
