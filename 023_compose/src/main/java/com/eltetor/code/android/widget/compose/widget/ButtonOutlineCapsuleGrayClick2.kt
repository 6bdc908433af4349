/*
 * Zero-argument function object that logs the same outline-capsule message every time it runs.
 */
package com.eltetor.code.android.widget.compose.widget

import com.eltetor.code.android.widget.compose.util.log

private object ButtonOutlineCapsuleGrayClick2 : () -> Unit {
    override fun invoke() {
        "ButtonPreview，ButtonOutlineCapsuleGray click".log()
    }
}
