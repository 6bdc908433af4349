/*
 * No-argument function object; the extra parentheses around the call do not change what is logged.
 */
package com.eltetor.code.android.widget.compose.widget

import com.eltetor.code.android.widget.compose.util.log

/**
 * Implements the zero-argument function type directly, so the object itself is passed as a click
 * handler.
 */
private object ButtonCapsuleGrayClick3 : () -> Unit {
    override fun invoke() {
        ("ButtonPreview，ButtonCapsuleGray click".log())
    }
}
