/*
 * Extends the text attribute set with a list of span descriptions, so parts of a dialog action's
 * text can carry their own color, underline and click handling.
 */
package com.eltetor.code.android.widget.common.dialog

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.View
import androidx.annotation.ColorRes
import com.eltetor.code.android.widget.R

/**
 * The spans list is empty by default.
 */
data class CcActionDialogActionSpanTextAttributeSet constructor(
    var spans: List<SpanText> = ArrayList()
): CcActionDialogActionTextAttributeSet() {
    /**
     * Each span defaults to a link movement method, a transparent highlight and a click handler
     * that does nothing.
     */
    data class SpanText constructor(
        var span: String = "",
        @ColorRes var spanColor: Int = R.color.app_color_FF_FF4700,
        @ColorRes var highlightColor: Int = android.R.color.transparent,
        var showSpanUnderlineText: Boolean = false,
        var movementMethod: MovementMethod = LinkMovementMethod.getInstance(),
        var spanFlags: Int = Spanned.SPAN_INCLUSIVE_INCLUSIVE,
        // No-op by default
        var spanClick: ((view: View, item: SpanText) -> Unit) = { _, _ -> }
    )
}
