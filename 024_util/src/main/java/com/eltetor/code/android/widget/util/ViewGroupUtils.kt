package com.eltetor.code.android.widget.util

import android.view.ViewGroup

/**
 * Layout size constants as floats.
 *      - wrap_content: 讓View的大小能夠包裹你的內容 (LayoutParams.WRAP_CONTENT)
 *      - match_parent: 部件會跟它的直接上一層視圖一樣大 (LayoutParams.MATCH_PARENT)
 */
object ViewGroupUtils {
    /**
     * Gives -2 as a float, for APIs that take float sizes.
     */
    fun wrapContent(): Float {
        return ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()
    }

    /**
     * Gives -1 as a float.
     */
    fun matchParent(): Float {
        return ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
    }
}
