/*
 * RelativeLayout whose android:maxWidth, when positive, narrows the width spec in onMeasure to an
 * AT_MOST bound derived from the app screen width.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.eltetor.code.android.tool.resource.ScreenUtils
import com.eltetor.code.android.widget.R

open class CcRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var maxWidth = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CcRelativeLayout)
        runCatching {
            maxWidth = a.getDimensionPixelOffset(R.styleable.CcRelativeLayout_android_maxWidth, maxWidth)
        }
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxWidth > 0) {
            // 创建一个新的maxWidthSpec该maxWidthSpec的大小不会超过MaxWidth
            val mostWidth = ScreenUtils.appScreenWidth - maxWidth
            val widthMaxSpec = MeasureSpec.makeMeasureSpec(mostWidth, MeasureSpec.AT_MOST)
            super.onMeasure(widthMaxSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
