/*
 * Draws a rectangle outline whose colour is picked from a ColorStateList by the drawable's current
 * state. It redraws when a stateful list meets a state change.
 */
package com.eltetor.code.android.widget.common.shape

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * 矩形边框: 按状态取色的描边, 描边整个落在边界内
 */
class CcRectDrawable(
    private val strokeColors: ColorStateList,
    private val strokeWidth: Int
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    override fun draw(canvas: Canvas) {
        paint.color = strokeColors.getColorForState(state, strokeColors.defaultColor)
        paint.strokeWidth = strokeWidth.toFloat()
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // bounds. For example, width 4 insets by 2, and the line fills the outer 4 px.
        val half = strokeWidth / 2f
        canvas.drawRect(RectF(bounds).apply { inset(half, half) }, paint)
    }

    override fun isStateful(): Boolean = strokeColors.isStateful

    override fun onStateChange(state: IntArray): Boolean = strokeColors.isStateful.also { if (it) invalidateSelf() }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
