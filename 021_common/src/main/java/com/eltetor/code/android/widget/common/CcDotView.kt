/*
 * Shows a solid dot as a rounded-shape background whose corner radius is half the shorter side.
 * The radius is recomputed whenever the size or colour changes.
 */
package com.eltetor.code.android.widget.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.eltetor.code.android.widget.common.shape.CcShapeDrawable

/**
 * 圆点: 以较短边的一半为圆角的纯色背景
 */
open class CcDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var dotColor = ColorStateList.valueOf(Color.RED)
    private val dotDrawable = CcShapeDrawable(0f, dotColor)

    init {
        background = dotDrawable
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // shr 1 halves the shorter side: 20 x 12 px gives radius 6 and a pill shape, while equal
        // sides give a circle.
        dotDrawable.setShapeAttributes((minOf(w, h) shr 1).toFloat(), dotColor)
    }

    fun setBackgroundAttributes(color: ColorStateList?) {
        // Null keeps the current colour. Before layout, width and height are 0, so the radius
        // stays 0 until onSizeChanged.
        dotColor = color ?: dotColor
        dotDrawable.setShapeAttributes((minOf(width, height) shr 1).toFloat(), dotColor)
        invalidate()
    }
}
