/*
 * A no-argument click action that forwards each invocation to the supplied onActionClick callback.
 */
package com.eltetor.code.android.widget.compose.widget

/**
 * 单位点击
 */
internal class InputTextFieldUnitActionClick(private val onActionClick: () -> Unit) :
    () -> Unit {

    override operator fun invoke() {
        onActionClick.invoke()
    }
}
