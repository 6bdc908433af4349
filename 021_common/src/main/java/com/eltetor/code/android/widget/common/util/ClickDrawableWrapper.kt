package com.eltetor.code.android.widget.common.util

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build

/**
 * A drawable that can improve the appearance of the fading effect on the press state.
 *
 */
@Suppress("DEPRECATION")
@SuppressLint("ObsoleteSdkInt")
class ClickDrawableWrapper(drawable: Drawable?) : DrawableWrapper(drawable) {

    /**
     * Paint handle when drawing color.
     */
    private var colorPaint: Paint? = null

    /**
     * Cached bitmap of the wrapped content, created on the first draw after a change.
     */
    private var bitmapDrawable: BitmapDrawable? = null

    /**
     * A color drawable gets its own paint so draw can fill the bounds directly.
     */
    init {
        if (drawable is ColorDrawable) {
            colorPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
                color = drawable.color
            }
        }
    }

    /**
     * Performed when the color filter is changed.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        super.setColorFilter(colorFilter)
        bitmapDrawable = null
        // From Lollipop on the paint's filter is not updated here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        colorPaint?.colorFilter = colorFilter
    }

    /**
     * Applies the alpha; below Lollipop the paint color is synced with the wrapped color drawable.
     */
    override fun setAlpha(alpha: Int) {
        super.setAlpha(alpha)
        bitmapDrawable = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        // Only a wrapped ColorDrawable has a color to copy back into the paint.
        val colorDrawable = wrappedDrawable as? ColorDrawable ?: return
        colorPaint?.color = colorDrawable.color
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        bitmapDrawable = null
    }

    override fun onStateChange(state: IntArray): Boolean =
        super.onStateChange(state).also { if (it) bitmapDrawable = null }

    /**
     * Perform drawing.
     */
    override fun draw(canvas: Canvas) {
        // The cached bitmap is reused until the bounds, alpha, filter or content state change.
        bitmapDrawable?.apply {
            draw(canvas)
            return
        }
        // Sized to the current bounds; e.g. 100x40 bounds give a 100x40 bitmap of 16,000 bytes.
        val bitmap: Bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
        val myCanvas = Canvas(bitmap)
        colorPaint?.apply {
            myCanvas.drawRect(bounds, this)
        } ?: run {
            super.draw(myCanvas)
        }
        bitmapDrawable = BitmapDrawable(Resources.getSystem(), bitmap).apply {
            bounds = this@ClickDrawableWrapper.bounds
            draw(canvas)
        }
    }

}
