/*
 * A ViewPager whose swiping can be switched off by setScrollable(false).
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

open class CcViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ViewPager(context, attrs) {

    private var canSwipe = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When swiping is off, this returns false without calling super, so the pager ignores
        // drags. Page changes made in code still work.
        return canSwipe && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return canSwipe && super.onInterceptTouchEvent(event)
    }

    fun setScrollable(scrollable: Boolean) {
        this.canSwipe = scrollable
    }

}
