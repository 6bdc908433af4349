/*
 * Converts dp and sp to whole pixels with the context's display metrics. The Int overloads widen
 * and delegate, and setPaddingTop replaces only the top padding.
 */
package com.eltetor.code.android.widget.util

import android.content.Context
import android.util.TypedValue
import android.view.View

object PxSizeUtils {
    fun dp2px(context: Context, dpValue: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics).toInt()

    fun dp2px(context: Context, dpValue: Int): Int = dp2px(context, dpValue.toFloat())

    fun sp2px(context: Context, spValue: Int): Int = sp2px(context, spValue.toFloat())

    fun sp2px(context: Context, spValue: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.resources.displayMetrics).toInt()
}

fun View.setPaddingTop(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}
