/*
 * Another no-op callback object, usable wherever a () -> Unit is needed.
 */
package com.eltetor.code.android.widget.compose.widget

internal object ConfirmDialogNoOp3 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
