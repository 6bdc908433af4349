/*
 * Text view with a colored, rounded CcShapeDrawable background. The color and radius start from
 * styled attributes, defaulting to red and zero. Each layout then replaces the radius with half
 * the shorter side, which overrides any radius set earlier.
 */
package com.eltetor.code.android.widget.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.eltetor.code.android.widget.common.shape.CcShapeDrawable

open class CcTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CcTextView(context, attrs, defStyleAttr) {

    private var radius = 0f
    private var backColor = ColorStateList.valueOf(Color.RED)
    private var backDrawable = CcShapeDrawable(radius, backColor)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CcTagView)
        try {
            radius = a.getDimensionPixelSize(R.styleable.CcTagView_cc_radius, radius.toInt()).toFloat()
            backColor = a.getColorStateList(R.styleable.CcTagView_android_color) ?: backColor
            // The field initializer built the drawable from the defaults before the attributes
            // were read, so it is built again here.
            backDrawable = CcShapeDrawable(radius, backColor)
        } finally {
            a.recycle()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val minEdge = if (width <= height) width else height
        // For a 120x40 view the shorter side is 40, and shifting right by one gives a radius of
        // 20.
        radius = (minEdge shr 1).toFloat()
        backDrawable.setShapeAttributes(radius, backColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The same drawable is assigned on every draw, so changes made to it show up after
        // invalidate.
        background = backDrawable
    }

    fun setBackgroundAttributes(color: ColorStateList?, radius: Float = 0f) {
        this.radius = radius
        backColor = color ?: backColor
        backDrawable.setShapeAttributes(radius, color)
        invalidate()
    }
}
