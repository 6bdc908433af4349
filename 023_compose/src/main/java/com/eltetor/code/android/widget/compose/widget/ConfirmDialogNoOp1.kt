/*
 * Shared parameterless callback that does nothing when invoked.
 */
package com.eltetor.code.android.widget.compose.widget

internal object ConfirmDialogNoOp1 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
