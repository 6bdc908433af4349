/*
 * RecyclerView that can cap its height. A positive maxHeight, from the android:maxHeight attribute
 * or setMaxHeight, replaces the parent's height spec with an AT_MOST spec of that size.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.eltetor.code.android.widget.common.R

/**
 * description 增加高度限制的[RecyclerView]
 */
open class CcRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var maxHeight = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CcRecyclerView)
        // Without the attribute the default is returned, and maxHeight stays at 0.
        kotlin.runCatching {
            maxHeight = a.getDimensionPixelOffset(R.styleable.CcRecyclerView_android_maxHeight, maxHeight)
        }
        a.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Example: with maxHeight 300 px, any incoming height spec, EXACTLY included, becomes
        // AT_MOST 300. Zero or negative keeps the parent's spec.
        if (maxHeight > 0) {
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
        } else {
            super.onMeasure(widthSpec, heightSpec)
        }
    }

    /**
     * Takes effect at the next measure pass, since nothing here requests a new layout.
     */
    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }
}
