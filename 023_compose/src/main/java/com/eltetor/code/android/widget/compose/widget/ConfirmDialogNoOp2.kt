/*
 * Singleton callback whose invoke returns without any effect.
 */
package com.eltetor.code.android.widget.compose.widget

internal object ConfirmDialogNoOp2 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
