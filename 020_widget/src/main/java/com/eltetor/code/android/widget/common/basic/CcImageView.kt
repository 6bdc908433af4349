/*
 * ImageView that clips its drawing to a rounded-rectangle path, either a circle or per-corner
 * radii read from XML attributes. The constructor reads cc_shapeType and four corner radii into
 * radiusArray. For a circle, onLayout replaces the radii with half the shorter side. onDraw
 * rebuilds the path from the current size and radiusArray on every draw and clips the canvas
 * before the superclass draws. setRadius sets one uniform radius for all corners.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.eltetor.code.android.widget.R

/**
 * 描述: 支持圆形和圆角裁剪的ImageView
 * （1）cc_shapeType 为 1 时裁剪为圆形，否则按四个角的半径裁剪圆角，裁剪方向为Path.Direction.CW
 * <p>
 */
open class CcImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var path = Path()
    private var rect = RectF(0F, 0F, 0F, 0F)
    private var circleShape = false
    /**
     * Holds eight values, an x and a y radius per corner, in the order addRoundRect expects:
     * top-left, top-right, bottom-right, bottom-left.
     */
    private var radiusArray = floatArrayOf()

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.CcImageView
        )
        try {
            // Any shape type other than 1, including the default 0, means rounded corners.
            circleShape =
                array.getInt(R.styleable.CcImageView_cc_shapeType, 0) == 1
            val lt =
                array.getDimensionPixelSize(
                    R.styleable.CcImageView_cc_lt_radius,
                    0
                )
                    .toFloat()
            val lb =
                array.getDimensionPixelSize(
                    R.styleable.CcImageView_cc_lb_radius,
                    0
                )
                    .toFloat()
            val rt =
                array.getDimensionPixelSize(
                    R.styleable.CcImageView_cc_rt_radius,
                    0
                )
                    .toFloat()
            val rb =
                array.getDimensionPixelSize(
                    R.styleable.CcImageView_cc_rb_radius,
                    0
                )
                    .toFloat()

            // In circle mode the corner attributes are read but not used; the radii come from
            // onLayout.
            if (!circleShape) {
                radiusArray = radiusArrayOf(lt, rt, rb, lb)
            }
        } finally {
            array.recycle()
        }
        path = Path()
        rect = RectF(0F, 0F, 0F, 0F)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        if (!circleShape) return
        val min: Int =
            if (width <= height) {
                width
            } else {
                height
            }
        // Example: a 100x60 view gives min 60 and radius 30 on every corner. Integer division
        // drops the half pixel for odd sizes, so 61 also gives 30.
        val radius = (min / 2).toFloat()
        radiusArray = radiusArrayOf(radius)
    }

    override fun onDraw(canvas: Canvas) {
        // Left and top stay at 0, so only right and bottom follow the current size.
        rect.right = width.toFloat()
        rect.bottom = height.toFloat()
        path.reset()
        path.addRoundRect(rect, radiusArray, Path.Direction.CW)
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    fun setRadius(radius: Float) {
        // Zero or negative values are ignored and the current radii are kept. In circle mode, the
        // next onLayout overwrites this value.
        if (radius <= 0) return
        radiusArray = radiusArrayOf(radius)
        invalidate()
    }

    private fun radiusArrayOf(value: Float): FloatArray {
        // Fills all eight entries with the same value, so every corner gets equal x and y radii.
        val radius = FloatArray(8)
        for (index in radius.indices) {
            radius[index] = value
        }
        return radius
    }

    private fun radiusArrayOf(
        lt: Float,
        rt: Float,
        rb: Float,
        lb: Float
    ): FloatArray {
        val radius = FloatArray(8)
        // Each corner gets its value twice, as x and then y radius, which makes circular arcs. The
        // parameter order lt, rt, rb, lb differs from the order in which the constructor reads the
        // attributes.
        radius[0] = lt
        radius[1] = lt
        radius[2] = rt
        radius[3] = rt
        radius[4] = rb
        radius[5] = rb
        radius[6] = lb
        radius[7] = lb
        return radius
    }
}
