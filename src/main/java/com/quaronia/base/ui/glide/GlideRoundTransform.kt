/*
 * Glide bitmap transformation that center-crops the bitmap to the requested size and then rounds
 * its corners by a pixel radius fixed at construction. Glide calls transform with its bitmap pool.
 * equals, hashCode and updateDiskCacheKey all derive from ID and radius only, so two instances
 * with the same pixel radius count as the same transformation for caching.
 */
package com.quaronia.base.ui.glide

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide 圆角转换：先居中裁剪到目标尺寸，再以 dp 圆角绘制四个角。
 * dp is converted to pixels with the system density, so callers pass the radius in dp.
 */
class GlideRoundTransform(context: Context, dp: Int) : BitmapTransformation() {

    /**
     * toInt truncates toward zero: density 2.75 with dp 5 gives 13.75, stored as 13, and density
     * 3.0 with dp 8 gives 24.
     */
    private val radius: Int = (Resources.getSystem().displayMetrics.density * dp).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return TransformationUtils.roundedCorners(pool, cropped, radius)
    }

    override fun equals(other: Any?): Boolean = other is GlideRoundTransform && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() * 31 + radius

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // ByteBuffer writes the Int big-endian in four bytes, so radius 24 adds 00 00 00 18 to the
        // digest after the ID bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }

    companion object {
        private const val ID = "com.quaronia.base.ui.glide.GlideRoundTransform"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
