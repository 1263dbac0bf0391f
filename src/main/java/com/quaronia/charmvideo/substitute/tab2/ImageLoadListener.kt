/*
 * Handles the outcome of a Glide file download. On failure it reports false to the listener. On
 * success it passes the downloaded file's path and the derived name to saveGifToDcim, which copies
 * it and reports the final result. Both methods return false, so Glide goes on with its normal
 * handling.
 */
package com.quaronia.charmvideo.substitute.tab2

import android.content.Context
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import java.io.File
import unnamed.DownloadStateListener
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(
    private val listener: DownloadStateListener,
    private val context: Context,
    private val sequence: CharSequence
) : RequestListener<File> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<File>,
        isFirstResource: Boolean
    ): Boolean {
        listener.onResult(false)
        return false
    }

    override fun onResourceReady(
        resource: File,
        model: Any,
        target: Target<File>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        DataParseModel.saveGifToDcim(
            context,
            resource.absolutePath,
            sequence.toString(),
            listener
        )
        return false
    }
}
