/*
 * Singleton click callback that keeps no state and only logs a constant orange-capsule message.
 */
package com.eltetor.code.android.widget.compose.widget

import com.eltetor.code.android.widget.compose.util.log

private object ButtonCapsuleOrangeClick3 : () -> Unit {
    override fun invoke() {
        "ButtonPreview，ButtonCapsuleOrange click".log()
    }
}
