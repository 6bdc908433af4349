/*
 * Clips an image view to a rounded rectangle by building a Path on each draw and clipping the
 * canvas before the parent draws. Corner radii come from styled attributes at construction. In
 * circle mode they are recomputed on each layout as half the smaller side. radiusArray holds eight
 * values, an x and a y radius per corner, going clockwise from top-left, the layout
 * Path.addRoundRect expects.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.eltetor.code.android.widget.common.R
import kotlin.math.min

/**
 * 既可以设置某个方向的圆角，也可以设置为圆形的ImageView
 *
 */
open class CcImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var path = Path()

    private var rect = RectF(0f, 0f, 0f, 0f)

    // 圆形
    private var circleShape = false

    // 每个方向的圆角半径的小，顺序是左上，右上，右下，左下
    private var radiusArray = floatArrayOf()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CcImageView)
        try {
            // Shape type 1 selects circle mode; any other value keeps the per-corner radii.
            circleShape = a.getInt(R.styleable.CcImageView_cc_shapeType, 0) == 1
            val lt =
                a.getDimensionPixelSize(R.styleable.CcImageView_cc_lt_radius, 0).toFloat()
            val lb =
                a.getDimensionPixelSize(R.styleable.CcImageView_cc_lb_radius, 0).toFloat()
            val rt =
                a.getDimensionPixelSize(R.styleable.CcImageView_cc_rt_radius, 0).toFloat()
            val rb =
                a.getDimensionPixelSize(R.styleable.CcImageView_cc_rb_radius, 0).toFloat()
            // In circle mode the attribute radii are discarded, and radiusArray stays empty until
            // onLayout fills it.
            if (!circleShape) {
                radiusArray = floatArray(lt, rt, rb, lb)
            }
        } finally {
            a.recycle()
        }

        path = Path()
        rect = RectF(0f, 0f, 0f, 0f)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!circleShape) return
        // 选一个长高最小的作为圆形的直径，构成圆形
        val d = min(width, height)
        // Example: a 200 by 120 view gives d = 120 and a radius of 60 on every corner, so a
        // non-square view gets fully rounded short sides. Integer division drops the half on odd
        // sizes.
        radiusArray = floatArray((d / 2).toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        // left and top stay 0, so the clip spans from the view's own origin to its current size.
        rect.right = width.toFloat()
        rect.bottom = height.toFloat()
        // 将RectF路径制成圆角矩形
        path.reset()
        path.addRoundRect(rect, radiusArray, Path.Direction.CW)
        //裁剪画布
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    fun setRadius(radius: Float) {
        // Zero or negative values are ignored, so this cannot remove rounding. In circle mode the
        // next onLayout overwrites it.
        if (radius <= 0) return
        radiusArray = floatArray(radius)
        // 重绘
        invalidate()
    }

    /**
     * 所有角使用相同的圆角半径
     */
    private fun floatArray(value: Float): FloatArray {
        val array = FloatArray(8)
        repeat(8) { array[it] = value }
        return array
    }

    private fun floatArray(lt: Float, rt: Float, rb: Float, lb: Float): FloatArray {
        val array = FloatArray(8)
        // Each corner takes two slots, x then y, so lt = 10 and rt = 20 start the array as 10, 10,
        // 20, 20.
        array[0] = lt
        array[1] = lt
        array[2] = rt
        array[3] = rt
        array[4] = rb
        array[5] = rb
        array[6] = lb
        array[7] = lb
        return array
    }

}
