/*
 * When invoked, this action first requests focus for the text field. It then sets the clear-button
 * state from the text captured when the action was created.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * 请求焦点并刷新清除按钮显示状态
 */
internal class InputTextFieldClearAction(
    private val focusRequest: FocusRequester,
    private val value: String,
    private val clearState: MutableState<Boolean>
) : () -> Unit {

    override operator fun invoke() {

        focusRequest.requestFocus()
        // The value is fixed at construction, so an empty captured string passes false and any
        // non-empty string passes true.
        setInputTextFieldClearState(clearState, value.isNotEmpty())
    }
}
