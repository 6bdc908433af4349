/*
 * Draws one clickable part of dialog text and handles taps on it, using the settings carried by
 * its SpanText.
 */
package com.eltetor.code.android.widget.common.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.eltetor.code.android.widget.util.compatColor

/**
 * 事件：跨度文字组件单击
 */
class SpanClickableSpan(
    /**
     * 局部事件
     */
    private val span: CcActionDialogActionSpanTextAttributeSet.SpanText,

    /**
     * 对话框
     */
    private val dialog: CcActionDialog

) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Replaces ClickableSpan's default underline with the span's own setting.
        ds.isUnderlineText = span.showSpanUnderlineText
        ds.color = dialog.requireContext().compatColor(span.spanColor)
    }

    override fun onClick(widget: View) {
        // The handler receives the span as well as the tapped view.
        span.spanClick(widget, span)
    }

}
