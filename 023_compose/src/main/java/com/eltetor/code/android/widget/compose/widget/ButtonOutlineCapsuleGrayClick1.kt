/*
 * Stateless singleton callback that logs a fixed outline gray-capsule click message on each
 * invocation.
 */
package com.eltetor.code.android.widget.compose.widget

import com.eltetor.code.android.widget.compose.util.log

private object ButtonOutlineCapsuleGrayClick1 : () -> Unit {
    override fun invoke() {
        "ButtonPreview，ButtonOutlineCapsuleGray click".log()
    }
}
