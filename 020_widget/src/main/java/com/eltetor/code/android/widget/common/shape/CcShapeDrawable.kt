/*
 * Draws a rounded rectangle filled with a state-dependent color, inset from its bounds by a
 * padding, with an optional tint applied as a PorterDuff color filter. Bounds changes and the
 * padding and radius setters all go through updateBounds, which recomputes the cached RectF that
 * draw paints. Color setters go through setBackground, which resolves the ColorStateList against
 * the current state into the shared paint's color. On a state change the fill color is resolved
 * again and the tint filter is rebuilt, so the next draw uses colors matching the new state.
 */
package com.eltetor.code.android.widget.common.shape

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.RequiresApi
import kotlin.ReplaceWith

@SuppressLint("ObsoleteSdkInt")
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class CcShapeDrawable @JvmOverloads constructor(
    private var radius: Float = 0F,
    backgroundColor: ColorStateList = ColorStateList.valueOf(Color.TRANSPARENT)
) :
    Drawable() {

    // 底色
    private var backgroundColor: ColorStateList = backgroundColor

    // 画笔
    private val paint: Paint by lazy {
        Paint()
    }

    // 画笔区域
    private val boundsF: RectF by lazy {
        RectF()
    }

    // 内间距
    private var padding: Float = 0F

    // tint
    private var tint: ColorStateList? = null

    // 模式
    private var tintMode: PorterDuff.Mode? = PorterDuff.Mode.SRC_IN

    // 过滤
    private var tintFilter: PorterDuffColorFilter? = null

    /**
     * Runs after the property initializers, so the paint already holds the constructor color
     * before any draw happens.
     */
    init {
        setBackground(this.backgroundColor)
    }

    /**
     * 设置内边距
     */
    fun setPadding(padding: Float) {
        if (padding == this.padding) {
            return
        }

        this.padding = padding
        // Passing null makes updateBounds read getBounds(), because no new rectangle arrives here.
        updateBounds(null)
        invalidateSelf()
    }

    /**
     * 圆角半径
     */
    var shapeRadius: Float
        get() = radius
        set(value) {
            if (radius == value) {
                return
            }

            radius = value
            updateBounds(null)
            invalidateSelf()
        }

    /**
     * 设置填充色
     */
    fun setShapeColor(color: ColorStateList?) {
        setBackground((color))
        invalidateSelf()
    }

    /**
     * 获取填充色
     */
    fun getShapeColor(): ColorStateList {
        return backgroundColor
    }

    /**
     * 设置形状属性
     */
    fun setShapeAttributes(radius: Float, color: ColorStateList?) {
        // Unlike the shapeRadius setter, this assigns the radius even when it is unchanged and
        // always recomputes the bounds and color.
        this.radius = radius
        updateBounds(null)
        setBackground(color)
        invalidateSelf()
    }

    /**
     * 设置tintList
     */
    override fun setTintList(tint: ColorStateList?) {
        this.tint = tint
        // The filter holds the tint color for the state at this moment; onStateChange rebuilds it
        // when the state changes.
        tintFilter = createTintFilter(tint, tintMode)
        invalidateSelf()
    }

    /**
     * 绘制
     */
    override fun draw(canvas: Canvas) {
        val paint = this.paint
        var clearColorFilter = false
        // The tint is used only when no filter was set through setColorFilter, so an explicit
        // filter wins. Clearing it after drawing keeps the tint out of the shared paint between
        // draws.
        if (tintFilter != null && paint.colorFilter == null) {
            paint.colorFilter = tintFilter
            clearColorFilter = true

        }

        canvas.drawRoundRect(boundsF, radius, radius, paint)
        if (clearColorFilter) {
            paint.colorFilter = null
        }
    }

    private fun updateBounds(b: Rect?) {
        val bounds = b ?: getBounds()
        // Padding is taken off every side, e.g. bounds 0,0,100,50 with padding 4 gives 4,4,96,46.
        boundsF.set(
            bounds.left.toFloat() + padding,
            bounds.top.toFloat() + padding,
            bounds.right.toFloat() - padding,
            bounds.bottom.toFloat() - padding
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    @Suppress("DEPRECATION")
    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat")
    )
    override fun getOpacity(): Int {
        // Always reports translucent, whatever the fill color.
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Keeps boundsF in step with the new bounds so draw never uses a stale rectangle.
        updateBounds(bounds)
    }

    /**
     * 设置tintMode
     */
    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        this.tintMode = tintMode
        tintFilter = createTintFilter(tint, tintMode)
        invalidateSelf()
    }

    /**
     * 当状态改变
     */
    override fun onStateChange(stateSet: IntArray): Boolean {
        // Falls back to the list's default color when no entry matches the new state.
        val newColor = backgroundColor.getColorForState(stateSet, backgroundColor.defaultColor)
        val colorChanged = newColor != paint.color
        if (colorChanged) {
            paint.color = newColor
        }
        // Returns true whenever a tint and a mode are both set, even if the fill color did not
        // change, so the rebuilt filter is redrawn.
        if (tint != null && tintMode != null) {
            tintFilter = createTintFilter(tint, tintMode)
            return true
        }

        return colorChanged
    }

    /**
     * 判断是不是状态
     */
    override fun isStateful(): Boolean {
        // The drawable reacts to state if either the tint or the fill color varies by state.
        return ((tint != null) && (tint?.isStateful == true)) || backgroundColor.isStateful || super.isStateful()
    }

    /**
     * 设置颜色
     */
    private fun setBackground(color: ColorStateList?) {
        // Null maps to transparent, so backgroundColor is never null.
        backgroundColor = color ?: ColorStateList.valueOf(Color.TRANSPARENT)
        paint.color = backgroundColor.getColorForState(state, backgroundColor.defaultColor)
    }

    /**
     * 创建过滤
     */
    private fun createTintFilter(tint: ColorStateList?, tintMode: PorterDuff.Mode?): PorterDuffColorFilter? {
        if (tint == null || tintMode == null) {
            return null
        }

        // A tint with no entry for the current state resolves to transparent.
        val color = tint.getColorForState(state, Color.TRANSPARENT)
        return PorterDuffColorFilter(color, tintMode)
    }

}
