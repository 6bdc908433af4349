/*
 * Scroll view that can cap its own height and shares vertical drags with its parent. The
 * overscroll callback stores the latest scroll offset and whether vertical scrolling hit a limit.
 * dispatchTouchEvent reads both on each move to decide whether the parent may intercept, so a drag
 * pushing past the top or bottom edge is handed to the parent while other drags stay here.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView

import com.eltetor.code.android.widget.common.R

/**
 * @Description: 滑动视图
 */
open class CcScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * 视图容器滚动位置
     */
    private var overScrollY = 0

    /**
     * 视图容器封顶
     */
    private var clampedY = false

    /**
     * 按下的Y位置
     */
    private var lastMotionY = 0

    /**
     * 阈值
     */
    private val thresholdValue = 8


    /**
     * 视图最大高度
     */
    private var maxHeight = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CcScrollView)
        // If the attribute is absent, the default is returned and maxHeight stays 0, meaning no
        // cap; both literal dimensions and dimen references are accepted.
        runCatching {
            // Any exception while reading the attribute is swallowed, which leaves maxHeight at 0.
            maxHeight = a.getDimensionPixelOffset(R.styleable.CcScrollView_android_maxHeight, maxHeight)
        }
        a.recycle()
    }

    /**
     * 重新测量高度，保证高度不会变大
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeight > 0) {
            // AT_MOST lets content shrink below the cap but not exceed it: with maxHeight 300 and
            // 500px of content the view measures 300 tall, and the parent's height spec is not
            // used.
            super.onMeasure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * 处理封顶
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        this.overScrollY = scrollY
        this.clampedY = clampedY
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    /**
     * 处理封顶
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // The gesture is claimed at once, so the parent cannot take it before the first
                // move is judged.
                parent.requestDisallowInterceptTouchEvent(true)
                lastMotionY = ev.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val y = ev.y.toInt()
                val yDiff = y - lastMotionY
                // Moves of 8px or less are ignored and keep the old reference point; from y=100, a
                // move to y=109 counts as a downward drag.
                if (yDiff > thresholdValue) {
                    lastMotionY = y
                    // A finger moving down while the view is clamped at offset 0 (the top)
                    // releases the gesture to the parent.
                    if (overScrollY == 0 && clampedY) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else if (yDiff < -thresholdValue) {
                    lastMotionY = y
                    // A clamped non-zero offset is the bottom edge, so a finger moving up there
                    // also releases the gesture.
                    if (overScrollY > 0 && clampedY) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                // When the gesture ends or is lost, interception rights go back to the parent.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
