/*
 * Builds a new anti-aliased, fill-style TextPaint for the result page's back text on each call,
 * reading color and size from the view's current config.
 */
package com.eltetor.code.android.scancode.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import com.eltetor.code.android.widget.util.PxSizeUtils
import com.eltetor.code.android.widget.util.compatColor
import com.eltetor.code.android.widget.util.compatParseColor

internal class BackTextPaintFactory(
    private val context: Context,
    private val view: ScanCodeOverlayGuidesView
) : () -> Paint {

    override fun invoke(): Paint {
        return TextPaint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            val textColor = view.config.resultPageConfig.backTextColor
            // The configured color string goes through compatParseColor with Color.WHITE as the
            // second argument, and compatColor then resolves the result against the context.
            color = compatColor(context, compatParseColor(textColor, Color.WHITE))
            // The size is configured in dp and converted to pixels for the paint.
            textSize = PxSizeUtils.dp2px(context, view.config.resultPageConfig.backTextSize).toFloat()
        }
    }
}
