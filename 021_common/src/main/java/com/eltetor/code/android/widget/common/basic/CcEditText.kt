/*
 * Wraps the AppCompat edit text with the platform editTextStyle as its default style, and adds
 * getSafeText, which returns an empty SpannableStringBuilder when text is null. The
 * window-visibility override checks a private flag, which starts as true, and whether the context
 * is an Activity, then passes the visibility to the parent on every path.
 */
package com.eltetor.code.android.widget.common.basic

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class CcEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * 是否自动弹出软键盘
     */
    private var autoSoftKeyboard = true

    override fun onWindowVisibilityChanged(visibility: Int) {
        if (!autoSoftKeyboard) {
            super.onWindowVisibilityChanged(visibility)
            return
        }
        if (context !is Activity) {
            super.onWindowVisibilityChanged(visibility)
            return
        }
        super.onWindowVisibilityChanged(visibility)
    }

    /**
     * 安全的获取[text]字段，不会为空
     */
    fun getSafeText(): Editable = text ?: SpannableStringBuilder()
}
