@file:JvmName("ViewLifeUtilsKt")

package com.eltetor.code.android.widget.util

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

fun View.measureView(): IntArray{
    // A view that is not yet attached may have no layoutParams, so default ones are set before
    // measuring.
    if (this.layoutParams == null){
        this.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    // With a parent spec of size 0, match_parent and wrap_content both measure to width 0. A fixed
    // width in pixels is kept.
    val widthMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, this.layoutParams.width)
    val heightMeasureSpec: Int
    val height = this.layoutParams.height
    // A positive height is measured exactly. Otherwise the height is unbounded, so the view
    // reports its full content height.
    if (height > 0){
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            height,
            View.MeasureSpec.EXACTLY
        )
    } else {
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
    }
    this.measure(widthMeasureSpec, heightMeasureSpec)
    return intArrayOf(this.measuredWidth, this.measuredHeight)
}

/**
 * Runs block once, on the first global layout where the view has a nonzero size, then removes the
 * listener.
 */
inline fun View.afterMeasured(crossinline block: View.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                // The listener is removed before block runs, so a layout triggered by block does
                // not run it again.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                block()
            }
        }
    })
}

/**
 * Runs [onLayout] on each layout change until it returns `true`.
 */
fun View.doOnLayout(onLayout: (view: View) -> Boolean) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View, left: Int, top: Int,
                                    right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                                    oldRight: Int, oldBottom: Int) {
            if (onLayout(view)) {
                // Both removals target the same view. The second one has no effect.
                removeOnLayoutChangeListener(this)
                view.removeOnLayoutChangeListener(this)
            }
        }
    })
}

/**
 * Runs [onPreDraw] on every pre-draw pass of the view tree.
 *
 * @param onPreDraw function called when the [ViewTreeObserver] emits
 * `OnPreDrawListener.onPreDraw()` to this [View]. Its boolean value is returned as the
 * listener's result, deciding whether the current drawing pass proceeds.
 */
fun View.doPreDraw(onPreDraw: (view: View) -> Boolean) {
    // Never removed. Returning false cancels that drawing pass, so a callback that always returns
    // false would block drawing.
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            return onPreDraw(this@doPreDraw)
        }
    })
}

/**
 * Runs when the view is attached to the window. Specifically when
 * [View.onAttachedToWindow()] is triggered. Runs the [onAttached] function and returns
 * it's boolean value.
 *
 * @param onAttached function called when the [View.onAttachedToWindow] is triggered. When it
 * runs successfully and returns `true` this listener will be removed from the listener list.
 */
fun View.doOnAttachedToWindow(onAttached: (view: View) -> Boolean) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(view: View) {
            if (onAttached(view)) {
                // Both removals target the same view.
                removeOnAttachStateChangeListener(this)
                view.removeOnAttachStateChangeListener(this)
            }
        }

        override fun onViewDetachedFromWindow(view: View) {
            // empty
        }
    })
}

/**
 * Runs when the view is detached from the window. Specifically when
 * [View.onDetachedFromWindow()] is triggered. Runs the [onDetached] function and
 * returns it's boolean value.
 *
 * @param onDetached function called when the [View.onDetachedFromWindow] is triggered.
 * When it runs successfully and returns `true` this listener will be removed from the listener
 * list.
 */
fun View.doOnDetachedFromWindow(onDetached: (view: View) -> Boolean) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(view: View) {
            // empty
        }

        override fun onViewDetachedFromWindow(view: View) {
            if (onDetached(view)) {
                removeOnAttachStateChangeListener(this)
                view.removeOnAttachStateChangeListener(this)
            }
        }
    })
}
