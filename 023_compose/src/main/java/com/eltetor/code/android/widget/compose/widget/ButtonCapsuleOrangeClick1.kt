/*
 * Stateless singleton callback that writes a fixed orange-capsule click message through the log
 * extension.
 */
package com.eltetor.code.android.widget.compose.widget

import com.eltetor.code.android.widget.compose.util.log

private object ButtonCapsuleOrangeClick1 : () -> Unit {
    override fun invoke() {
        "ButtonPreview，ButtonCapsuleOrange click".log()
    }
}
