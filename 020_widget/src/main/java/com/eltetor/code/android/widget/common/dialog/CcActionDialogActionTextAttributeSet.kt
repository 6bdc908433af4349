/*
 * Holds the text styling for a dialog action as an open, mutable attribute set, which the
 * span-based set extends.
 */
package com.eltetor.code.android.widget.common.dialog

import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import com.eltetor.code.android.widget.R

/**
 * By default ellipsize is null, lineCount is -1 and the click effect is off, while textColor
 * defaults to a color resource id rather than an ARGB value.
 */
open class CcActionDialogActionTextAttributeSet constructor(
    var text: String = "",
    var textSize: Float = 14.0f,
    var textColor: Int = R.color.app_color_FF_FFFFFF,
    var typeface: Typeface = Typeface.DEFAULT,
    var gravity: Int = Gravity.CENTER,
    var singleLine: Boolean = false,
    var lineCount: Int = -1,
    var lineSpace: Float = 4.0f,
    var ellipsize: TextUtils.TruncateAt? = null,
    var fakeBoldText: Boolean = false,
    // Press effect (alpha) while touched
    open var showClickEffect: Boolean = false
): CcActionDialogActionAttributeSet()
