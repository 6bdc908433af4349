/*
 * Styles and handles a clickable text span in a dialog, taking underline, color and click behavior
 * from the given span description.
 */
package com.eltetor.code.android.widget.common.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.eltetor.code.android.widget.util.compatColor

internal class ClickableTextSpan(
    private val span: CcActionDialogActionSpanTextAttributeSet.SpanText,
    private val dialog: CcActionDialog
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)

        ds.isUnderlineText = span.showSpanUnderlineText

        val context = dialog.requireContext()
        ds.color = compatColor(context, span.spanColor)
    }

    override fun onClick(widget: View) {
        // The callback receives both the clicked view and its own span description.
        span.spanClick(widget, span)
    }
}
