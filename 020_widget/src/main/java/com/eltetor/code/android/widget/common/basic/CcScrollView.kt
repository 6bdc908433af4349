/*
 * ScrollView with an optional height cap and touch handling that decides when its parent may
 * intercept a drag. onOverScrolled records the latest scroll offset and whether it was clamped,
 * and dispatchTouchEvent reads that record on each move to let the parent take over once the
 * content sits at its top or bottom edge. Every event is still passed on to ScrollView afterwards.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import com.eltetor.code.android.widget.R

open class CcScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var maxHeight = 0
    init {
        // As in CcRecyclerView, an absent maxHeight leaves 0, which disables the cap.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CcScrollView)
        runCatching {
            maxHeight = a.getDimensionPixelOffset(R.styleable.CcScrollView_android_maxHeight, maxHeight)
        }
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeight > 0) {
            // 创建一个新的heightMeasureSpec该heightMeasureSpec的大小不会超过MaxHeight
            val heightMaxSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            // As in CcRecyclerView, the parent's height spec is replaced by AT_MOST maxHeight
            // rather than combined with it.
            super.onMeasure(widthMeasureSpec, heightMaxSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Latest offset and clamp flag from onOverScrolled; scrollY 0 with clampedY is read as the top
     * edge, any positive scrollY with clampedY as the bottom edge.
     */
    private var scrollY = 0
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        this.scrollY = scrollY
        this.clampedY = clampedY
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    private var lastMotionY = 0
    private var clampedY = false
    private val thresholdValue = 8
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> { // 表示按下动作
                this.parent.requestDisallowInterceptTouchEvent(true)
                // Baseline for later moves; it changes only when a move passes thresholdValue, so
                // small moves accumulate: going from 100 to 105 to 110, the second move gives
                // yDiff 10 and counts as a downward drag.
                lastMotionY = ev.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> { // 表示拖动的过程中
                val y = ev.y.toInt()
                // 判断滚动方向
                val yDiff = y - lastMotionY
                if (yDiff > thresholdValue) { // 向下滚动
                    lastMotionY = y
                    if (scrollY == 0 && clampedY) { // 滑动到顶
                        this.parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        this.parent.requestDisallowInterceptTouchEvent(true)
                    }

                } else if (yDiff < -thresholdValue) { // 向上滚动
                    lastMotionY = y
                    if (scrollY > 0 && clampedY) { // 滑动到底
                        this.parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        this.parent.requestDisallowInterceptTouchEvent(true)
                    }

                }
            }
            MotionEvent.ACTION_UP -> { // 表示抬起动作
                this.parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> this.parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
