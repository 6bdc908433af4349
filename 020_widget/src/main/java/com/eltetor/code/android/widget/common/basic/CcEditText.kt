/*
 * Base EditText that adds safeText. It returns the current Editable, or an empty
 * SpannableStringBuilder when text is null, so callers need no null check.
 */
package com.eltetor.code.android.widget.common.basic

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/**
 * 描述: edittext 的基本类
 * <p>
 */
open class CcEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) :
    AppCompatEditText(context, attrs, defStyleAttr) {

    private var autoSoftKeyboard = true

    override fun onWindowVisibilityChanged(visibility: Int) {
        if (!autoSoftKeyboard) {
            super.onWindowVisibilityChanged(visibility)
            return
        }
        val context = context
        if (context !is Activity) {
            super.onWindowVisibilityChanged(visibility)
            return
        }
        super.onWindowVisibilityChanged(visibility)
    }

    /**
     * In the null case the empty builder is a new object that is not attached to the view, so
     * editing it does not change the field's content.
     */
    val safeText: Editable
        get() {
            // Reads text once into a local, so the null check and the return use the same value.
            val text = text
            return if (text == null) {
                SpannableStringBuilder()
            } else {
                text
            }
        }
}
