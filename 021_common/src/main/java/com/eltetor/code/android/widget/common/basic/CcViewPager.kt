/*
 * ViewPager whose swiping can be switched off with setScrollable; while it is disabled it neither
 * intercepts nor consumes touch events.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * @Description: 分页视图
 */
open class CcViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * 是否可以滚动
     */
    private var canSwipe = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While swiping is disabled, the base handler is not called at all.
        return canSwipe && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return canSwipe && super.onInterceptTouchEvent(event)
    }

    fun setScrollable(scrollable: Boolean) {
        canSwipe = scrollable
    }
}
