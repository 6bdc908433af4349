/*
 * RecyclerView that can cap its own height, read from android:maxHeight or set through
 * setMaxHeight, by swapping the height spec during measurement.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.eltetor.code.android.widget.R

open class CcRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var maxHeight = 0
    init {
        // A missing maxHeight leaves 0, which turns the cap off.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CcRecyclerView)
        runCatching {
            maxHeight = a.getDimensionPixelOffset(R.styleable.CcRecyclerView_android_maxHeight, maxHeight)
        }
        a.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        if (maxHeight > 0) {
            // 创建一个新的heightSpec该heightSpec的大小不会超过MaxHeight
            val heightMaxSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            // The parent's spec is replaced, not combined: with maxHeight 600 px the list is
            // measured AT_MOST 600 whether the parent offered EXACTLY 1000 or AT_MOST 400.
            super.onMeasure(widthSpec, heightMaxSpec)
        } else {
            super.onMeasure(widthSpec, heightSpec)
        }
    }

    /**
     * Only stores the value, so it applies at the next measure pass.
     */
    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }

}
