/*
 * Continues downloadGif once permissions are settled: when they are granted it starts a Glide file
 * download of the URL, with ImageLoadListener handling the result; when they are denied it reports
 * false.
 */
package com.quaronia.charmvideo.substitute.tab2

import android.content.Context
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import unnamed.DownloadStateListener

class PermissionCallback(
    private val context: Context,
    private val url: String,
    private val listener: DownloadStateListener,
    private val sequence: CharSequence
) : PermissionUtils.SimpleCallback {
    override fun onGranted() {
        Glide.with(context).asFile()
            .load(url)
            .listener(ImageLoadListener(listener, context, sequence))
            .submit()
    }

    override fun onDenied() {
        listener.onResult(false)
    }
}
