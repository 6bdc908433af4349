/*
 * Wraps a value-change callback so that each new text string is passed straight through,
 * unchanged, to the caller.
 */
package com.eltetor.code.android.widget.compose.widget

/**
 * 输入值变化
 */
internal class InputTextValueChange(private val onValueChange: (value: String) -> Unit) :
    (String) -> Unit {

    override operator fun invoke(newValue: String) {
        onValueChange(newValue)
    }
}
