/*
 * Delegates drawing, bounds, state, alpha, colour filter and intrinsic size to an optional inner
 * Drawable. It registers itself as that Drawable's callback, so the inner one's invalidate and
 * schedule requests pass on through this wrapper's own callback. With no inner Drawable, it draws
 * nothing, is transparent and not stateful, and reports no intrinsic size.
 */
package com.eltetor.code.android.widget.common.util

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * 包装另一个 Drawable 并转发绘制、尺寸、状态、透明度与颜色过滤
 */
open class DrawableWrapper(drawable: Drawable?) : Drawable(), Drawable.Callback {

    var wrappedDrawable: Drawable? = null
        set(value) {
            // Detaching the old drawable first stops it from reaching this wrapper after it is
            // replaced.
            field?.callback = null
            field = value
            value?.callback = this
        }

    init {
        // Assigning through the setter attaches the constructor's drawable as well.
        wrappedDrawable = drawable
    }

    override fun draw(canvas: Canvas) {
        wrappedDrawable?.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        wrappedDrawable?.bounds = bounds
    }

    override fun setAlpha(alpha: Int) {
        wrappedDrawable?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        wrappedDrawable?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = wrappedDrawable?.opacity ?: PixelFormat.TRANSPARENT

    override fun isStateful(): Boolean = wrappedDrawable?.isStateful == true

    override fun onStateChange(state: IntArray): Boolean = wrappedDrawable?.setState(state) == true

    /**
     * -1 is Drawable's value for no intrinsic size.
     */
    override fun getIntrinsicWidth(): Int = wrappedDrawable?.intrinsicWidth ?: -1

    override fun getIntrinsicHeight(): Int = wrappedDrawable?.intrinsicHeight ?: -1

    override fun invalidateDrawable(who: Drawable) = invalidateSelf()

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) = scheduleSelf(what, `when`)

    override fun unscheduleDrawable(who: Drawable, what: Runnable) = unscheduleSelf(what)
}
