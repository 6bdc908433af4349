/*
 * RelativeLayout that reads android:maxWidth and, when it is positive, uses it as an amount taken
 * off the app screen width rather than as a width cap. The result replaces the parent's width spec
 * during measuring.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.eltetor.code.android.tool.resource.ScreenSizeUtils
import com.eltetor.code.android.widget.common.R

open class CcRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Acts as space to leave free: the measured width is limited to the screen width minus this
     * value.
     */
    private var maxWidth = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CcRelativeLayout)
        // A missing attribute leaves maxWidth at 0.
        runCatching {
            maxWidth =
                a.getDimensionPixelOffset(R.styleable.CcRelativeLayout_android_maxWidth, maxWidth)
        }
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxWidth > 0) {
            // 屏幕宽度减去maxWidth作为最大宽度
            val mostWidth = ScreenSizeUtils.getAppScreenWidth(context) - maxWidth
            // Example: with a 1080 px screen and maxWidth 120, the layout gets AT_MOST 960,
            // whatever the parent's width spec was.
            val widthMaxSpec = MeasureSpec.makeMeasureSpec(mostWidth, MeasureSpec.AT_MOST)
            super.onMeasure(widthMaxSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
