/*
 * Draws text or a bitmap watermark onto a mutable copy of a source bitmap and returns that copy.
 * Both methods reject null or zero-size sources through Bitmap?.isNullOrEmpty. With recycle set,
 * they free the source after drawing, so the caller must then use only the returned bitmap.
 */
package com.eltetor.code.android.tool.resource

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import androidx.annotation.ColorInt

object BitmapWatermarkUtils {

    fun addTextWatermark(src: Bitmap?, content: String?, textSize: Float, @ColorInt color: Int, x: Float, y: Float,
                         recycle: Boolean = false): Bitmap? {
        if (src.isNullOrEmpty()) {
            return null
        }
        if (src == null) {
            return null
        }
        if (content.isNullOrEmpty()) {
            return null
        }
        // Copying with mutable true gives a bitmap the Canvas can draw on and leaves src
        // untouched.
        val dst = src.copy(src.config, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val canvas = Canvas(dst)
        paint.color = color
        paint.textSize = textSize
        val bounds = Rect()
        paint.getTextBounds(content, 0, content.length, bounds)
        // drawText treats y as the baseline, so adding textSize places the text below y; for
        // example, y 10 with textSize 24 draws on baseline 34.
        canvas.drawText(content, x, y + textSize, paint)
        // The dst != src check keeps the bitmap being returned from being recycled.
        if (recycle && !src.isRecycled && dst != src) {
            src.recycle()
        }
        return dst
    }

    fun addImageWatermark(src: Bitmap?, watermark: Bitmap?, x: Int, y: Int, alpha: Int,
                          recycle: Boolean = false): Bitmap? {
        if (src.isNullOrEmpty()) {
            return null
        }
        if (src == null) {
            return null
        }
        val dst = src.copy(src.config, true)
        // A null or empty watermark still returns an unmarked copy of src, not null.
        if (!watermark.isNullOrEmpty()) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val canvas = Canvas(dst)
            // The paint alpha, from 0 to 255, fades the whole watermark uniformly.
            paint.alpha = alpha
            canvas.drawBitmap(watermark!!, x.toFloat(), y.toFloat(), paint)
        }
        if (recycle && !src.isRecycled && dst != src) {
            src.recycle()
        }
        return dst
    }
}
