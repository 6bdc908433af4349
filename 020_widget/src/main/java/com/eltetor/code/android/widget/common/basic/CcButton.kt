package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

/**
 * Open AppCompatButton subclass that adds no behaviour of its own and serves as a shared base type
 * for buttons.
 */
open class CcButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr)
