/*
 * A no-argument action that clears the input by passing an empty string to the value-change
 * callback.
 */
package com.eltetor.code.android.widget.compose.widget

/**
 * 清空输入值
 */
internal class InputTextFieldClearValue(private val onValueChange: (value: String) -> Unit) :
    () -> Unit {

    override operator fun invoke() {
        onValueChange("")
    }
}
