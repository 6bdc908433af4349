/*
 * Stateless singleton no-argument callback; each invocation logs one fixed gray-capsule click
 * message.
 */
package com.eltetor.code.android.widget.compose.widget

import com.eltetor.code.android.widget.compose.util.log

private object ButtonCapsuleGrayClick1 : () -> Unit {
    override fun invoke() {
        "ButtonPreview，ButtonCapsuleGray click".log()
    }
}
