package com.eltetor.code.android.tool.resource

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.eltetor.code.android.tool.app.app
import com.eltetor.code.android.tool.datatype.isNullOrEmpty

import java.io.ByteArrayOutputStream

fun Bitmap?.isNullOrEmpty(): Boolean {
    // A bitmap with no width or height counts as empty, the same as null.
    return this == null || this.width <= 0 || this.height <= 0
}

/**
 * Convert Bitmap to bytes.
 */
fun bitmap2Bytes(bitmap: Bitmap? = null, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
                 quality: Int = 100): ByteArray? {
    if (bitmap == null) {
        return null
    }
    return ByteArrayOutputStream().use {
        // PNG is lossless, so quality has no effect with the default format.
        bitmap.compress(format, quality, it)
        it.toByteArray()
    }
}

/**
 * Convert bytes to Bitmap.
 */
fun bytes2Bitmap(bytes: ByteArray?): Bitmap? {
    return if (bytes.isNullOrEmpty()) {
        null
    } else BitmapFactory.decodeByteArray(bytes, 0, bytes!!.size)
}

/**
 * Convert Bitmap to Drawable.
 */
fun bitmap2Drawable(bitmap: Bitmap?): Drawable? {
    return if (bitmap == null) {
        null
    } else BitmapDrawable(app().resources, bitmap)
}

/**
 * Convert Drawable to Bitmap.
 */
fun drawable2Bitmap(drawable: Drawable?): Bitmap? {
    if (drawable == null) {
        return null
    }
    if (drawable is BitmapDrawable) {
        if (drawable.bitmap != null) {
            // The drawable's own bitmap is returned, not a copy, so recycling it affects the
            // drawable.
            return drawable.bitmap
        }
    }
    val bitmap: Bitmap
    // Opaque drawables use RGB_565, which has no alpha and needs half the memory of ARGB_8888.
    val config = if (drawable.opacity != PixelFormat.OPAQUE)
        Bitmap.Config.ARGB_8888
    else
        Bitmap.Config.RGB_565
    bitmap =
            if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                // Drawables without an intrinsic size report zero or negative values, so they are
                // drawn into a 1x1 bitmap.
                Bitmap.createBitmap(1, 1, config)
            } else {
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, config)
            }
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * Convert Drawable to bytes.
 */
fun drawable2Bytes(drawable: Drawable?, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
                   quality: Int = 100): ByteArray? {
    return if (drawable == null) null else bitmap2Bytes(drawable2Bitmap(drawable), format, quality)
}

/**
 * Convert bytes to Drawable.
 */
fun bytes2Drawable(bytes: ByteArray?): Drawable? {
    return bitmap2Drawable(bytes2Bitmap(bytes))
}

/**
 * Return the sample size.
 *
 * @param options     The options.
 * @param maxWidth    The maximum width.
 * @param maxHeight   The maximum height.
 */
fun bitmapInSampleSize(options: BitmapFactory.Options, maxWidth: Int, maxHeight: Int): Int {
    return bitmapInSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight)
}

/**
 * Return the sample size.
 *
 * @param srcWidth     The width of source image.
 * @param srcHeight    The height of source image.
 * @param maxWidth     The maximum width.
 * @param maxHeight    The maximum height.
 */
fun bitmapInSampleSize(srcWidth: Int, srcHeight: Int, maxWidth: Int, maxHeight: Int): Int {
    var height = srcHeight
    var width = srcWidth
    var inSampleSize = 1
    // Halves both sides until they fit, giving a power of two. Example: 4000x3000 with max
    // 1000x1000 goes to 2000x1500 and then 1000x750, so the result is 4.
    while (height > maxHeight || width > maxWidth) {
        height = height shr 1
        width = width shr 1
        inSampleSize = inSampleSize shl 1
    }
    return inSampleSize
}
